/*
 * Opens the how-it-works page, PlayFun, as the only child of a HostPresenter through
 * PresenterScreenTest.open. It then checks that the page's layout is on screen with the title text
 * set, and that the title bar's back control finishes the activity.
 */
package tallator.stepcounter.real.cash.free.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.play.PlayFun;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

/**
 * A content page in its host: LayoutResolver's layout set on attach, its views bound by ButterKnife.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

    /** How-it-works page inside a host, as its siblings are hosted. */
    public static class PlayHost extends HostPresenter {
        @Override
        protected void collectChildren(Activity activity, Context context, List<ChildPresenter> children) {
            // The single child, whose layout is what the host's screen shows.
            children.add(new PlayFun());
        }
    }

    @Test
    public void pageShowsItsLayoutWithBoundTitleBarWhoseBackClosesIt() {
        // open sends PlayHost through ActivityNavigator into SimpleActivity and runs it to the
        // resumed state.
        SimpleActivity activity = PresenterScreenTest.open(PlayHost.class).get();
        TitleBar titleBar = activity.findViewById(R.id.titleBar_play);
        assertNotNull(titleBar);
        TextView title = titleBar.findViewById(R.id.textView_titleBar_title);
        assertEquals(activity.getString(R.string.play_title), title.getText().toString());
        assertFalse(activity.isFinishing());

        // Clicking back on a page with no other back handlers finishes the host activity.
        titleBar.findViewById(R.id.imageView_titleBar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
