/*
 * Offline download screen showing the city tree as one flat list that is edited in place. Level-0
 * rows load from DatabaseManager. A tap either inserts that row's children straight after it from
 * the database or removes the deeper rows that follow it. On rows with hasChild 1, the tap also
 * starts, pauses or resumes a download by sending an action code and the element id to
 * OfflineDownloadService, after a Wi-Fi or mobile-data check. A receiver registered in onAttach
 * and removed in onDestroyView writes the broadcast download statuses back into the list and
 * refreshes the adapter.
 */
package com.drasatro.merchant.activity.offline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.net.ConnectionWatcher;
import com.drasatro.merchant.service.offline.OfflineDownloadService;
import com.drasatro.merchant.wdigets.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DownloadCityListFragment extends MerchantFragment {
    /**
     * Built once when the class is loaded, from the external storage directory at that time.
     */
    public static final String LOCAL_PATH = Environment.getExternalStorageDirectory()
            + "/Android/data/com.drasatro.merchant/offline";
    protected ListView listView;
    protected DatabaseManager dbManager;
    /**
     * Shared by the adapter and the click listener. Rows are inserted and removed in place, and
     * positions in this list are the same as list view positions.
     */
    protected List<CityTreeElement> cityTreeElementList;
    protected DownloadCityAdapter adapter;
    private UpdateDownloadReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_city_list, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        dbManager = DatabaseManager.getInstance(getActivity());
        cityTreeElementList = dbManager.queryElements(0);/*查询第一层，即省份数据*/
        for (CityTreeElement element : cityTreeElementList) {
            // On this screen expanded 1 marks a collapsed row and 0 an open one. The click handler
            // inserts children when it sees 1 and removes them when it sees 0.
            element.setExpanded(1);
        }
        adapter = new DownloadCityAdapter(getActivity(), cityTreeElementList);
        listView.setAdapter(adapter);
        //列表item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the list directly, with no header offset, unlike the news lists.
                final CityTreeElement selectedElement = cityTreeElementList.get(position);
                // Only hasChild 1 rows act as download targets: isOpen 0 switches their download
                // state, and any other value shows a not-opened toast.
                if (selectedElement.getHasChild() == 1) {
                    if (selectedElement.getIsOpen() == 0) {
                        switchDownloadStatus(selectedElement);
                    } else {
                        makeToast(R.string.offline_no_open_hint);
                    }
                }

                // The toggle below runs on every tap, including after a download action, so
                // tapping a downloadable row also expands or collapses it.
                int isExpanded = selectedElement.getExpanded();
                if (isExpanded == 0) {
                    selectedElement.setExpanded(1);
                    List<CityTreeElement> temp = new ArrayList<CityTreeElement>();
                    // Collects the rows after the tapped one until it reaches a row at the same or
                    // a shallower level. Worked example: with levels [0,1,2,1,0], tapping index 0
                    // collects indices 1 to 3 and stops at the second level-0 row.
                    for (int i = position + 1; i < cityTreeElementList.size()
                            && selectedElement.getLevel() < cityTreeElementList.get(i).getLevel(); ++i) {
                        temp.add(cityTreeElementList.get(i));
                    }
                    // removeAll drops every row equal to a collected one, which removes the whole
                    // subtree beneath the tapped row in one step.
                    cityTreeElementList.removeAll(temp);
                    adapter.notifyDataSetChanged();
                } else {
                    selectedElement.setExpanded(0);
                    // Only the rows returned by queryChild are inserted. Their own children appear
                    // only when those rows are tapped in turn.
                    List<CityTreeElement> temp = dbManager.queryChild(selectedElement);
                    for (CityTreeElement element : temp) { /*新插入的子元素初始为未展开状态*/
                        element.setExpanded(1);
                    }
                    // Inserting at position + 1 places the children directly beneath their parent,
                    // which the collapse loop above relies on to find them again.
                    cityTreeElementList.addAll(position + 1, temp);
                    adapter.notifyDataSetChanged();
                }


            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers when the fragment attaches, so status broadcasts are received before the view
        // is built.
        registerReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onAttach, using the same receiver instance.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 切换下载状态
     */
    protected void switchDownloadStatus(final CityTreeElement selectedElement) {
        int downloadStatus = selectedElement.getDownloadStatus();
        // Status 0 starts, 1 pauses, and 2 and 4 both resume. Status 3 and any value outside 0 to
        // 4 do nothing.
        switch (downloadStatus) {
            case 0:
                checkConnectionForStart(selectedElement);
                break;
            case 1:
                //暂停下载
                paused(selectedElement);
                break;
            case 2:
                //继续下载
                checkConnectionForResume(selectedElement);
                break;
            case 3:
                break;
            case 4:
                //重试
                checkConnectionForResume(selectedElement);
                break;
        }
    }

    /**
     * 开始前检查网络状况
     *
     * @param element 离线数据元素
     */
    protected void checkConnectionForStart(final CityTreeElement element) {
        // Wi-Fi starts at once; mobile data asks for confirmation first; with neither, only an
        // error toast is shown and nothing is sent.
        if (ConnectionWatcher.isWifiConnected(getActivity())) {
            startDownload(element);
        } else if (ConnectionWatcher.isMobileConnected(getActivity())) {
            showNetFlowDialogForStart(element);
        } else {
            makeToast(R.string.network_error_hint);
        }
    }

    /**
     * 恢复或重试前检查网络状况
     *
     * @param element 离线数据元素
     */
    protected void checkConnectionForResume(final CityTreeElement element) {
        // Same order as checkConnectionForStart, but it leads to resumeDownload, which is used for
        // both paused and failed rows.
        if (ConnectionWatcher.isWifiConnected(getActivity())) {
            resumeDownload(element);
        } else if (ConnectionWatcher.isMobileConnected(getActivity())) {
            showNetFlowDialogForResume(element);
        } else {
            makeToast(R.string.network_error_hint);
        }
    }

    /**
     * 显示流量消耗提醒对话框(开始下载)
     *
     * @param element 离线数据元素
     */
    public void showNetFlowDialogForStart(final CityTreeElement element) {
        // Only the positive button is wired. Dismissing the dialog any other way sends nothing to
        // the service.
        MyAlertDialog.showDialog(getActivity(), getResources().getString(R.string.mobile_download_dialog_message), new MyAlertDialog.OnPositiveBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                startDownload(element);
            }
        });
    }

    /**
     * 显示流量消耗提醒对话框(恢复下载)
     *
     * @param element 离线数据元素
     */
    public void showNetFlowDialogForResume(final CityTreeElement element) {
        MyAlertDialog.showDialog(getActivity(), getResources().getString(R.string.mobile_download_dialog_message), new MyAlertDialog.OnPositiveBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                resumeDownload(element);
            }
        });
    }


    /**
     * 下载
     *
     * @param element 元素对象
     */
    protected void startDownload(CityTreeElement element) {
        Intent it = new Intent(getActivity(), OfflineDownloadService.class);
        // The service tells requests apart by this action code (11 to start, 12 to pause, 13 to
        // resume) and by the element id. This method does not change the row's status; that
        // happens only when UpdateDownloadReceiver handles a broadcast.
        it.putExtra("action", 11);
        it.putExtra("elementId", element.getId());
        getActivity().startService(it);
        makeToast(R.string.offline_start_download_hint);
    }

    /**
     * 暂停
     *
     * @param element 数据元素
     */
    protected void paused(CityTreeElement element) {
        Intent it = new Intent(getActivity(), OfflineDownloadService.class);
        // Sent without a network check, unlike start and resume, and without a toast.
        it.putExtra("action", 12);
        it.putExtra("elementId", element.getId());
        getActivity().startService(it);
    }

    /**
     * 恢复下载
     *
     * @param element 数据元素
     */
    protected void resumeDownload(CityTreeElement element) {
        Intent it = new Intent(getActivity(), OfflineDownloadService.class);
        it.putExtra("action", 13);
        it.putExtra("elementId", element.getId());
        getActivity().startService(it);
    }

    /**
     * 注册downloadReceiver用于接听刷新进度UI
     */
    protected void registerReceiver() {
        receiver = new UpdateDownloadReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver.
        filter.addAction("updateDownload");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 接听刷新进度UI
     */
    private class UpdateDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are read from the broadcast. A missing int extra reads as 0 and matches
            // no element unless one has id 0.
            int elementId = intent.getExtras().getInt("elementId");
            int downloadStatus = intent.getExtras().getInt("downloadStatus");
            // A status of 5 leaves every element unchanged, but the adapter is still refreshed
            // below.
            if (downloadStatus != 5) {
                // Only rows currently in the list are updated. A collapsed row picks up its status
                // again from queryChild when it is re-inserted.
                for (CityTreeElement element : cityTreeElementList) {
                    if (element.getId() == elementId) {
                        element.setDownloadStatus(downloadStatus);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


}
