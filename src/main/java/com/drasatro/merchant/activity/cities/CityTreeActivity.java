/*
 * Lets the user pick a district from a tree read out of the local database, opening and closing
 * branches in place and returning the chosen one to the caller. The tree is a flat list shared
 * with CityTreeAdapter. Expanding inserts a node's direct children after it, collapsing removes
 * the deeper-level rows below it, and the adapter is then told to redraw. Picking a row whose
 * hasChild is 1 writes the city, its parent and its news ids into config, then finishes with
 * result code 20 and a cityName extra. Finger movement over the list hides or slides in the phone
 * group.
 */
package com.drasatro.merchant.activity.cities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.util.TelHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_park_tree)
public class CityTreeActivity extends MerchantActivity {
    private static final int SCROLL_TO_UP = 0;
    private static final int SCROLL_TO_DOWN = 1;

    @ViewById(R.id.cityTree)
    protected ListView cityTree;
    @ViewById(R.id.locatedCityValue)
    protected TextView locatedCityValue;
    @ViewById(R.id.selectedCityValue)
    protected TextView selectedCityValue;
    @ViewById(R.id.telGroup)
    protected LinearLayout telGroup;

    private float y_old;
    protected Animation slideInAnim;

    private CityTreeAdapter adapter;

    private DatabaseManager databaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.park_tree_activity_title);

        databaseManager = DatabaseManager.getInstance(this);
        // Only top-level rows are loaded at first, and each is marked with expanded value 1, which
        // this screen treats as closed.
        elementList = databaseManager.queryOpenedDistrict(0, 0);

        for (CityTreeElement element : elementList) {
            element.setExpanded(1);
        }

        // The adapter keeps this same list, so the inserts and removals in the click handler show
        // up after notifyDataSetChanged.
        adapter = new CityTreeAdapter(this, elementList, config);

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.tel_group_slide_in);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The group becomes visible as the slide-in starts; setTelGroupVisibility relies
                // on this state to tell that the group is shown.
                telGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    private List<CityTreeElement> elementList;

    @Override
    protected void initView() {
        cityTree.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        cityTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (elementList.get(position).getHasChild() == 1) {
                    //选择城市
                    CityTreeElement selectedElement = elementList.get(position);
                    int cityId = selectedElement.getId();
                    CityTreeElement parentElement = databaseManager.queryParent(selectedElement);

                    String cityName;
                    // Ids ending in 9900 take the parent's name: 12349900 % 10000 is 9900, so the
                    // parent's name is used, while 12341234 gives 1234 and keeps its own name.
                    if (cityId % 10000 == 9900) {
                        cityName = parentElement.getName();
                    } else {
                        cityName = selectedElement.getName();
                    }

                    // Both selectedCity and lastLocatedCity get the same name; the district's own
                    // open flag goes to isCountryOpen and the parent's goes to isCityOpen.
                    config.edit()
                            .selectedCity().put(cityName)
                            .lastLocatedCity().put(cityName)
                            .selectedCityId().put(cityId)
                            .selectedCityParentId().put(parentElement.getId())
                            .cityNameForUrl().put(parentElement.getName())
                            .isCountryOpen().put(selectedElement.getIsOpen())
                            .bannerId().put(selectedElement.getBannerId())
                            .isCityOpen().put(parentElement.getIsOpen())
                            .localNewsUrlId().put(selectedElement.getLocalNewsUrlId())
                            .localSituationNewsUrlId().put(selectedElement.getLocalSituationNewsUrlId())
                            .projectNewsUrlId().put(selectedElement.getProjectNewsUrlId())
                            .parkIntroductionNewsUrlId().put(selectedElement.getParkIntroductionNewsUrlId())
                            .investmentNewsUrlId().put(selectedElement.getInvestmentNewsUrlId())
                            .travelNewsUrlId().put(selectedElement.getTravelNewsUrlId())
                            .apply();

                    Intent data = new Intent();
                    data.putExtra("cityName", cityName);
                    // CountryUnopenedActivity returns the same result code and extra key, so both
                    // screens hand back a selection in the same form.
                    setResult(20, data);
                    finish();
                } else {
                    int isExpanded = elementList.get(position).getExpanded();

                    // A value of 0 means the branch is open, so this path closes it.
                    if (isExpanded == 0) {
                        //折叠目录树
                        elementList.get(position).setExpanded(1);
                        CityTreeElement element = elementList.get(position);
                        List<CityTreeElement> temp = new ArrayList<CityTreeElement>();
                        // Rows are removed up to the first later row at the same or a higher
                        // level; for a node at level 1 followed by rows at levels 2, 2, 1, the two
                        // level-2 rows are removed.
                        for (int i = position + 1; i < elementList.size(); i++) {
                            if (element.getLevel() >= elementList.get(i).getLevel()) {
                                break;
                            }
                            temp.add(elementList.get(i));
                        }
                        elementList.removeAll(temp);
                        adapter.notifyDataSetChanged();
                    } else {
                        //展开树
                        elementList.get(position).setExpanded(0);
                        // Only direct children are inserted, each marked closed, so deeper levels
                        // appear only when those children are opened in turn.
                        List<CityTreeElement> temp = databaseManager.queryChildren(elementList.get(position).getId(), 0);
                        for (CityTreeElement element : temp) {
                            element.setExpanded(1);
                        }
                        // Inserting at position + 1 keeps children directly under their parent,
                        // which the level scan in the collapse branch depends on.
                        elementList.addAll(position + 1, temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        cityTree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The last Y position is kept in y_old so that each move is compared with
                        // the previous event, not with the first touch.
                        y_old = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A smaller Y means the finger moved up, which hides the phone group;
                        // moving down shows it; an unchanged Y does nothing.
                        if (y_old > event.getY()) {
                            setTelGroupVisibility(SCROLL_TO_UP);
                        } else if (y_old < event.getY()) {
                            setTelGroupVisibility(SCROLL_TO_DOWN);
                        }

                        y_old = event.getY();
                        break;
                }

                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // keep working.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    @UiThread
    protected void loadData() {
        locatedCityValue.setText(config.locatedCity().get());
        selectedCityValue.setText(config.selectedCity().get());
    }

    @UiThread
    protected void setTelGroupVisibility(int flag) {
        switch (flag) {
            case SCROLL_TO_DOWN:
                // Only a GONE group is animated, so the slide-in is not restarted on every move
                // event while the group is already showing.
                if (telGroup.getVisibility() == View.GONE) {
                    telGroup.startAnimation(slideInAnim);
                }
                break;
            case SCROLL_TO_UP:
                if (telGroup.getVisibility() == View.VISIBLE) {
                    telGroup.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Click(R.id.telGroup)
    protected void onTelGroup() {
        TelHelper.call(this);
    }
}
