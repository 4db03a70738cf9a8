/*
 * Covers the recruiter's own positions in Robolectric: listing, publishing, cancelling and
 * deleting, the create and edit forms with their pickers, quick publishing from the positions tab,
 * and screening received resumes. Each test starts from one published job owned by the recruiter
 * that PositionScreens.job creates, together with the picker dictionaries. The application loads
 * lazily, so PositionScreens.start can bring the server up before the app is created. State
 * changes made through the screens are checked back through the server's own routes, such as
 * job/searchSingleJob and job/searchJob.
 */
package com.elmebex.zhilubaby.position;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.PickerJobsTest;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.elmebex.zhilubaby.position.PositionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recruiter's positions: my positions, create, edit and quick-publish. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecruiterPositionsTest {
    private final PositionScreens app = new PositionScreens();
    /**
     * Holds the id of the published job that setup creates for every test.
     */
    private int published;

    @Before
    public void start() throws Exception {
        app.start();
        // The first call to job() also creates the recruiter and the company, so app.recruiter is
        // set from here on.
        published = app.job("Java工程师");
        // the position names and salaries that the form's pickers list
        PickerJobsTest.dictionaries();
    }

    @After
    public void stop() {
        app.stop();
    }

    private JSONObject job(int id) throws Exception {
        // The server's record of the job. After a deletion this comes back null, which the delete
        // test relies on.
        return (JSONObject) post("job/searchSingleJob", "{id:" + id + "}");
    }

    private int draft(String name) throws Exception {
        // A job that is created but never published. Its id is parsed from the response body.
        return Integer.parseInt(post("job/createJob", "{userInfoId:" + app.recruiter.getId() + ",positionName:'" + name + "'}").toString());
    }

    /** A job seeker's resume delivered to the job. */
    private static void applyFor(int job, String seeker) throws Exception {
        // Each call registers a new seeker with a new resume, so two calls make two separate
        // deliveries to the same job.
        int me = user(seeker, "103301").getId();
        Object resume = post("resume/createResume", "{userInfoId:" + me + ",userName:'" + seeker + "'}");
        post("job/deliverResume", "{userInfoId:" + me + ",jobId:" + job + ",resumeId:" + resume + "}");
    }

    /** My positions, as the recruiter's me page opens them. */
    private ListModelActivity myPositions() {
        // The recruiter logs in. A click on id_shadow then shows the me page, and the looper is
        // idled so the "myWork" entry exists before it is looked up by tag.
        HomeActivity home = home(app.recruiter);
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        home.getWindow().getDecorView().findViewWithTag("myWork").performClick();
        return next(home, ListModelActivity.class);
    }

    private static ListModelBaseView list(ListModelActivity screen) {
        return screen.findViewById(R.id.id_listmodelbaselayout);
    }

    private static View tagged(ModelActivity form, String tag) {
        return form.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void myPositionsArePublishedCancelledAndDeleted() throws Exception {
        // After this line the recruiter has two jobs: the draft and the published one. Two resumes
        // are then delivered to the published job.
        int other = draft("测试工程师");
        applyFor(published, "李求职");
        applyFor(published, "张求职");
        ListModelBaseView list = list(myPositions());
        waitFor(list, 2);
        // Row 1 is the published job. Its info line starts with the delivered-resume count, 2.
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tv_postinfo)).getText().toString().startsWith("投递简历数 2/"));
        // newest first: the draft, then the published job
        row(list, 0).findViewById(R.id.publishStatus).performClick();
        // Publishing goes through the server, so the test waits for the success toast before
        // reading the job's state.
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("102501", job(other).getString("isPublish"));

        // A published job cannot be deleted. The refusal toast is checked at once, with no wait.
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        assertEquals("发布职位不能删除", ShadowToast.getTextOfLatestToast());
        // Cancelling the job's publication stores a different isPublish value, which then lets the
        // delete go ahead behind a confirmation dialog.
        row(list, 1).findViewById(R.id.publishStatus).performClick();
        waitUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("102502", job(published).getString("isPublish"));
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        confirm("立即删除");
        // Once the deletion is done, the list falls to the draft alone.
        waitFor(list, 1);
        assertNull(job(published));
    }

    @Test
    public void createdAndPublishedPositionIsFoundByAJobSeeker() throws Exception {
        ListModelActivity mine = myPositions();
        // The title-bar button of My positions opens an empty position form.
        mine.findViewById(R.id.model_text).performClick();
        ModelActivity form = next(mine, ModelActivity.class);
        // Each tagged field opens a picker screen. pick() waits for that screen's rows and clicks
        // the row whose name matches.
        tagged(form, "jobsName").performClick();
        pick(form, "产品经理");
        tagged(form, "salaryName").performClick();
        pick(form, "12K-20K");
        tagged(form, "arrivalTimeName").performClick();
        pick(form, "一周内到岗");
        // The picked entry is written back to the form's field.
        assertEquals("一周内到岗", ((LabelTextView) tagged(form, "arrivalTimeName")).getValue());
        // Saving asks for confirmation first. The form finishes once the server has stored the
        // job.
        form.findViewById(R.id.model_text).performClick();
        confirm("发布");
        waitUntil(form::isFinishing);
        JSONObject job = rows("job/searchJob", "{userInfoId:" + app.recruiter.getId() + ",jobsName:'产品经理'}").getJSONObject(0);
        assertEquals("102501", job.getString("isPublish"));
        // Each picked entry is stored as both a code and a name. The test checks both values
        // exactly.
        assertEquals("100906", job.getString("salary"));
        assertEquals("12K-20K", job.getString("salaryName"));
        assertEquals("101802", job.getString("arrivalTime"));
        assertEquals("一周内到岗", job.getString("arrivalTimeName"));

        // search() logs in a new job seeker. That seeker must find the new job by part of its
        // name.
        ListModelActivity results = next(search("产品"), ListModelActivity.class);
        waitFor(list(results), 1);
        assertEquals(job.getIntValue("id"), ((TbJob) list(results).getDatas().get(0)).getId().intValue());
    }

    @Test
    public void positionWithoutNameIsRefused() throws Exception {
        ListModelActivity mine = myPositions();
        mine.findViewById(R.id.model_text).performClick();
        ModelActivity form = next(mine, ModelActivity.class);
        // The form is saved with no position name picked. It is refused with a toast and nothing
        // reaches the server, so the recruiter still has only the setup job.
        form.findViewById(R.id.model_text).performClick();
        assertEquals("请选择职位名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("job/searchJob", "{userInfoId:" + app.recruiter.getId() + "}").size());
    }

    @Test
    public void ownPositionIsEditedFromItsDetail() throws Exception {
        ListModelActivity mine = myPositions();
        waitFor(list(mine), 1);
        // Clicking the row's myposition view opens the job's detail. settle() lets the detail load
        // before its edit button is clicked.
        row(list(mine), 0).findViewById(R.id.myposition).performClick();
        ModelActivity detail = next(mine, ModelActivity.class);
        settle();
        detail.findViewById(R.id.model_text).performClick();
        ModelActivity form = next(detail, ModelActivity.class);
        tagged(form, "salaryName").performClick();
        pick(form, "12K-20K");
        tagged(form, "arrivalTimeName").performClick();
        pick(form, "两周内到岗");
        form.findViewById(R.id.model_text).performClick();
        // Only the salary and arrival time are changed here. The name picked at creation must be
        // kept.
        waitUntil(() -> "职位修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12K-20K", job(published).getString("salaryName"));
        assertEquals("101803", job(published).getString("arrivalTime"));
        assertEquals("Java工程师", job(published).getString("jobsName"));
    }

    @Test
    public void savedPositionIsQuickPublishedFromThePositionsTab() throws Exception {
        // This unpublished job is what the quick-publish dialog offers.
        draft("测试工程师");
        // the published job was shared once: its card counts it
        post("job/sharInter", "{foreignId:" + published + ",interactUserId:" + app.recruiter.getId() + "}");
        HomeActivity home = home(app.recruiter);
        // Switches home to the positions tab. The looper is idled so that tab's list is the one
        // shown when positions() searches for it.
        home.findViewById(R.id.id_person).performClick();
        ShadowLooper.idleMainLooper();
        ListModelBaseView positions = positions(home);
        // Only the published job is listed, and its card shows the one share recorded above.
        waitFor(positions, 1);
        assertEquals("1", ((TextView) row(positions, 0).findViewById(R.id.relayNum)).getText().toString());
        // The publish button opens a dialog of saved jobs. Choosing one publishes it, and it then
        // heads the list.
        positions.findViewWithTag("publish").performClick();
        choose("测试工程师");
        waitFor(positions, 2);
        assertTrue(((TbJob) positions.getDatas().get(0)).getJobsName().equals("测试工程师"));
    }

    @Test
    public void skillsAndHeadcountComeBackFromTheirEditors() throws Exception {
        ListModelActivity mine = myPositions();
        mine.findViewById(R.id.model_text).performClick();
        ModelActivity form = next(mine, ModelActivity.class);
        // The skills field opens its editor from its extend view. The editor refuses an empty
        // submit, and a non-empty submit hands the text back to the form.
        tagged(form, "skillRequire").findViewById(R.id.tv_extend).performClick();
        ModelActivity skills = next(form, ModelActivity.class);
        skills.findViewById(R.id.model_text).performClick();
        assertEquals("您还没有填写技能要求!", ShadowToast.getTextOfLatestToast());
        ((ClearEditView) skills.findViewById(R.id.profile_editText)).setText("熟悉Java");
        skills.findViewById(R.id.model_text).performClick();
        assertEquals("熟悉Java", text(form, R.id.request_pos));

        tagged(form, "recruitNum").performClick();
        // The headcount editor works the same way: the typed number becomes the field's value.
        ModelActivity headcount = next(form, ModelActivity.class);
        ((EditText) headcount.findViewById(R.id.company_URL_EditText)).setText("3");
        headcount.findViewById(R.id.model_text).performClick();
        assertEquals("3", ((LabelTextView) tagged(form, "recruitNum")).getValue());
    }

    @Test
    public void receivedResumesScreenedByLocalOrNonLocalPlaceAskForDifferentPlaces() throws Exception {
        applyFor(published, "李求职");
        HomeActivity home = home(app.recruiter);
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.receive_resume).performClick();
        ListModelActivity jobs = next(home, ListModelActivity.class);
        // The jobs list that receives resumes loads from the server, so the test waits for a row's
        // click view to exist before clicking it.
        waitUntil(() -> jobs.findViewById(R.id.item_receice_resume_click) != null);
        jobs.findViewById(R.id.item_receice_resume_click).performClick();
        ListModelActivity received = next(jobs, ListModelActivity.class);
        // Each pass opens the screening popup, picks one of the two local/non-local options,
        // confirms, and records the workPosition parameter that the list will query with.
        Object[] asked = new Object[2];
        int[] places = {R.id.receive_select_local_1, R.id.receive_select_local_2};
        for (int i = 0; i < 2; i++) {
            received.findViewById(R.id.screen).performClick();
            View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            screen.findViewById(places[i]).performClick();
            screen.findViewById(R.id.confirm).performClick();
            asked[i] = list(received).getParam("workPosition");
        }
        // The second option must set a parameter, and it must differ from the first.
        assertNotNull(asked[1]);
        assertNotEquals(asked[0], asked[1]);
    }

    @Test
    public void positionPickedOnTheEditFormIsSavedWithItsCode() throws Exception {
        ListModelActivity mine = myPositions();
        waitFor(list(mine), 1);
        row(list(mine), 0).findViewById(R.id.myposition).performClick();
        ModelActivity detail = next(mine, ModelActivity.class);
        settle();
        detail.findViewById(R.id.model_text).performClick();
        ModelActivity form = next(detail, ModelActivity.class);
        tagged(form, "jobsName").performClick();
        // Picking a new name on the edit form must also save that entry's code, which is checked
        // exactly below.
        pick(form, "产品经理");
        form.findViewById(R.id.model_text).performClick();
        waitUntil(() -> "职位修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("产品经理", job(published).getString("jobsName"));
        assertEquals("310201", job(published).getString("jobsCode"));
    }
}
