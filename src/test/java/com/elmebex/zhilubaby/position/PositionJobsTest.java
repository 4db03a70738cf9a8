/*
 * Drives the job seeker's position screens end to end in Robolectric against the backend server
 * that PositionScreens starts before each test and stops after it. Jobs are created and published
 * through direct HTTP calls. The screens are then opened the way a user reaches them, and the list
 * rows, banners, toasts and started activities are read back. Each test waits for asynchronous
 * list loads with waitFor before asserting on rows.
 */
package com.elmebex.zhilubaby.position;

import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elmebex.zhilubaby.position.PositionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker finds positions: the positions tab, the search and a position's detail. */
@RunWith(RobolectricTestRunner.class)
public class PositionJobsTest {
    private final PositionScreens app = new PositionScreens();

    @Before
    public void start() {
        app.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The "N new" banner: the list header that PositionExtend adds after a first page. */
    static TextView banner(ListModelBaseView list) {
        // Each header view is rebuilt through the adapter with no view to reuse, and its id is
        // compared. The method returns null when no header carries the banner id.
        ListView lv = list.getListView();
        for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
            if (lv.getAdapter().getView(i, null, lv).getId() == R.id.tv_orange) {
                return (TextView) lv.getAdapter().getView(i, null, lv);
            }
        }
        return null;
    }

    @Test
    public void homePositionsTabListsPublishedJobsAndCountsTheNewOnes() throws Exception {
        // Two jobs are published and a third is only created. Only two rows are expected, so the
        // unpublished draft stays off the positions tab.
        app.job("Java工程师");
        app.job("产品经理");
        post("job/createJob", "{userInfoId:" + app.recruiter.getId() + ",positionName:'草稿职位'}");
        ListModelBaseView list = positions(home(user("李求职", "103301")));
        waitFor(list, 2);
        // The job created last comes first in the list.
        assertEquals("产品经理", ((TbJob) list.getDatas().get(0)).getJobsName());
        assertEquals("成功为您推荐了2条新内容", banner(list).getText().toString());
        // The third job is published after the first page has loaded. After the refresh the banner
        // counts only that one job, not all three.
        app.job("测试工程师");
        list.onDownPullRefresh();
        waitFor(list, 3);
        assertEquals("成功为您推荐了1条新内容", banner(list).getText().toString());
    }

    @Test
    public void searchByKeywordShowsHiringAndUnpublishedTabs() throws Exception {
        app.job("Java工程师");
        app.job("产品经理");
        // This draft also matches "Java" but is never published, so the first tab shows one row
        // and the second tab shows the draft.
        post("job/createJob", "{userInfoId:" + app.recruiter.getId() + ",positionName:'Java实习生'}");
        ListModelActivity results = next(search("Java"), ListModelActivity.class);
        ListModelBaseView list = results.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 1);
        assertEquals("Java工程师", ((TbJob) list.getDatas().get(0)).getJobsName());
        // The criteria text carries a trailing space after the keyword.
        assertEquals("Java ", text(results, R.id.searchcriteria));
        results.findViewById(R.id.id_right_btn).performClick();
        // No wait is made here: the switched tab's first row must already be the unpublished job.
        assertEquals("Java实习生", ((TbJob) list.getDatas().get(0)).getJobsName());
    }

    @Test
    public void searchWithoutKeywordIsRefused() throws Exception {
        ModelActivity form = search("");
        assertEquals("请输入职位名称关键字!", ShadowToast.getTextOfLatestToast());
        // An empty keyword is stopped with a toast before any results screen starts.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void detailShowsJobCompanyPublisherAndReplySpeed() throws Exception {
        app.job("Java工程师");
        // detail(…, 1) waits for the single published job to load, then clicks its card.
        ModelActivity detail = detail(home(user("李求职", "103301")), 1);
        assertEquals("Java工程师", detail.getTopBarView().getTitleName());
        assertEquals("职位薪资\t\t8-10K", text(detail, R.id.salaryName));
        assertEquals("星河科技", text(detail, R.id.epName));
        assertEquals("规模：50-150人", text(detail, R.id.epScaleName));
        // No resume has been delivered in this test, so the reply rate reads 0%.
        assertEquals("简历回复率：0%", text(detail, R.id.backSpeed));
        assertEquals("职场宣言：无", text(detail, R.id.signat));
        assertEquals("关注ta", text(detail, R.id.focus_btn));
    }


    @Test
    public void searchResultsKeepTheirEarlierPagesAcrossATabSwitch() throws Exception {
        // Twelve matching jobs are created, which is more than the first page of ten that waitFor
        // expects at the next step.
        for (int i = 1; i <= 12; i++) {
            app.job("Java工程师" + i);
        }
        ListModelActivity results = next(search("Java"), ListModelActivity.class);
        ListModelBaseView list = results.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 10);
        // Loading more brings the list to all 12 rows.
        list.onLoadingMore();
        waitFor(list, 12);
        // Switching to the other tab and back must not reload only the first page: all 12 rows are
        // still held.
        results.findViewById(R.id.id_right_btn).performClick();
        results.findViewById(R.id.id_left_btn).performClick();
        assertEquals(12, list.getDatas().size());
    }
}
