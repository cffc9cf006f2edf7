/*
 * Lets the user pick a city from a province/city tree read from the local database and saves it as
 * the member's address on the server. The list starts with the level-0 rows. A province expands or
 * collapses by inserting or removing its child rows in the same list the adapter displays.
 * Choosing a level-1 row stores its name and sends the update in the background. On success the
 * address is saved in config and returned to the caller with result code 5.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_address)
public class SelectAddressActivity extends MerchantActivity
{

      @ViewById(R.id.listView)
      protected ListView listView;

      private DatabaseManager databaseManager;
      private SelectAddressAdapter adapter;
      /**
       * This same list instance is passed to the adapter, so edits here followed by
       * notifyDataSetChanged change the visible rows.
       */
      private List<CityTreeElement> elementList;

      private UpdateMemberInfoServiceImpl updateService;
      private String address;

      @Override
      protected void onCreate(Bundle savedInstanceState)
      {
            super.onCreate(savedInstanceState);
            setTitle(R.string.select_address_activity_title);
            databaseManager = DatabaseManager.getInstance(this);
            // Loads the level-0 rows; expanded is set to 1, which in this code means the children
            // are not shown.
            elementList = databaseManager.queryElements(0);
            for(CityTreeElement element : elementList)
            {
                  element.setExpanded(1);
            }
            adapter = new SelectAddressAdapter(this,elementList);
            updateService = ServiceFactory.getUpdateMemberInfoServiceImpl();
      }

      @Override
      protected void initView()
      {
            listView.setAdapter(adapter);
      }

      @Override
      protected void initListener()
      {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                  {
                        // position indexes the currently visible list, which is exactly the
                        // adapter's list.
                        CityTreeElement selectedElement = elementList.get(position);
                        if(selectedElement.getLevel() == 0)
                        {
                              int isExpanded = selectedElement.getExpanded();
                              // Collapsing gathers the consecutive rows after the province that
                              // have a deeper level, stopping at the next row of equal or lower
                              // level; e.g. [A0, a1, a2, B0], tap A: removes a1 and a2, stops at
                              // B.
                              if(isExpanded == 0)   //子项已显示，现在收起
                              {
                                    selectedElement.setExpanded(1);
                                    List<CityTreeElement> temp = new ArrayList<>();
                                    for(int i=position+1; i<elementList.size(); i++)
                                    {
                                          if(selectedElement.getLevel()<elementList.get(i).getLevel())
                                          {
                                                temp.add(elementList.get(i));
                                          }
                                          else
                                          {
                                                break;
                                          }
                                    }
                                    elementList.removeAll(temp);
                                    adapter.notifyDataSetChanged();
                              }
                              else  //子项未显示，现在展开
                              {
                                    selectedElement.setExpanded(0);
                                    // Children are queried from the database on every expand and
                                    // inserted directly after the province row.
                                    List<CityTreeElement> temp = databaseManager.queryChild(selectedElement);
                                    elementList.addAll(position+1, temp);
                                    adapter.notifyDataSetChanged();
                              }
                        }
                        // A level-1 row is a city choice; since provinces are level 0, a tap takes
                        // either the expand/collapse branch or this one.
                        if(selectedElement.getLevel() == 1)
                        {
                              address = selectedElement.getName();
                              sendUpdateAddressRequest();
                        }
                  }
            });
      }

      @Background
      protected void sendUpdateAddressRequest()
      {
            try
            {
                  // Worker-thread request; the result is handled on the UI thread, and an
                  // exception shows the failed toast.
                  String response = updateService.updateAddress(address).getResponse();
                  setUpdateResult(response);
            }
            catch(Exception e)
            {
                  e.printStackTrace();
                  showNetErrorHint();
            }
      }

      @UiThread
      protected void showNetErrorHint()
      {
            makeToast(R.string.form_submit_failed_hint);
      }

      @UiThread
      protected void setUpdateResult(String response)
      {
            // On success the address is persisted, returned as the "address" extra with result
            // code 5, and the screen closes; on failure the same failed text as a network error is
            // shown.
            boolean isSucceed = updateService.getResponseStatus(response);
            if(isSucceed)
            {
                  //修改成功
                  config.edit().address().put(address).apply();
                  Intent intent = new Intent();
                  intent.putExtra("address",address);
                  setResult(5,intent);
                  finish();
            }
            else
            {
                  Toast.makeText(this,R.string.form_submit_failed_hint,Toast.LENGTH_SHORT).show();
            }

      }
}
