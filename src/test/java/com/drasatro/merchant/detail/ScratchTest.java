package com.drasatro.merchant.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.activity.find.conference.FindConferenceActivity_;
import com.drasatro.merchant.activity.member.FavoriteActivity_;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void conferenceFavourite() throws Exception {
        Ui.login("13900005099");
        FindConferenceActivity_ screen = Ui.start(FindConferenceActivity_.class, FindConferenceActivity_.intent(RuntimeEnvironment.getApplication()).get());
        Ui.tapRow((ListView) screen.findViewById(R.id.list_view), "生物医药招商推介会");
        final ConferenceDetailActivity_ detail = Ui.start(ConferenceDetailActivity_.class, Ui.next());
        Ui.click(detail, R.id.share_img);
        Ui.tap(Ui.popup(), "收藏");
        Ui.awaitToast("收藏成功");
        FavoriteActivity_ fav = Ui.start(FavoriteActivity_.class, FavoriteActivity_.intent(RuntimeEnvironment.getApplication()).get());
        Ui.click(fav, R.id.conference_btn);
        assertEquals(4, ((ViewPager) fav.findViewById(R.id.view_pager)).getCurrentItem());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("FRAGS " + fav.getSupportFragmentManager().getFragments());
        ListView list = (ListView) fav.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.list_view);
        Ui.tapRow(list, "生物医药招商推介会");
        final ConferenceDetailActivity_ d2 = Ui.start(ConferenceDetailActivity_.class, Ui.next());
        Ui.await(new Callable<Boolean>() {
            public Boolean call() {
                return "参会登记".equals(Ui.text(d2, R.id.apply_tv));
            }
        });
    }
}
