/*
 * Robolectric tests that drive the job seeker's resume screens against a backend server started
 * for each test. Each test registers a fresh user and opens the home screen on its "me" page. It
 * then clicks through the screens with the Screens helpers and checks both the views and what the
 * server returns through post. Every test depends on three calls working in turn: a click that
 * starts a screen, then next, which builds the started activity from its intent, then back, which
 * pauses and resumes the earlier screen so it shows the result. The fields server and me are set
 * before each test. Screens.freshApp clears the app's process-wide listeners and IM session around
 * every test.
 */
package com.elmebex.zhilubaby.profile;

import android.app.Activity;
import android.view.View;
import android.graphics.Bitmap;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.FileUtils;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.pelroria.imlibrary.view.video.ImageGridActivity;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.ui.PickerJobsTest;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.profile.Screens.back;
import static com.elmebex.zhilubaby.profile.Screens.confirm;
import static com.elmebex.zhilubaby.profile.Screens.next;
import static com.elmebex.zhilubaby.profile.Screens.post;
import static com.elmebex.zhilubaby.profile.Screens.tag;
import static com.elmebex.zhilubaby.profile.Screens.topRight;
import static com.elmebex.zhilubaby.profile.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume jobs of a job seeker, from the "me" page of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {
    /**
     * One server per test, started in start and stopped in stop; tests reach it both through post
     * and through the app's own requests.
     */
    private BackendServer server;
    /**
     * The user registered anew for each test; its id scopes every server query here, and
     * homeOnMePage makes it the app's current user.
     */
    private TbUserInfo me;

    @Before
    public void start() throws Exception {
        // Started before register, which posts its registration and login requests to this server.
        server = BackendServer.start();
        // Drops EventBus listeners left by an earlier test's screens and logs out of IM if a
        // session is still connected.
        Screens.freshApp();
        me = Screens.register("13911110001", "张三");
    }

    @After
    public void stop() {
        // Cleared again after the test, so none of its screens stay registered; the server is
        // stopped last.
        Screens.freshApp();
        server.stop();
    }

    /** My resumes, opened from the "me" page. */
    private static ActivityController<ListModelActivity> myResumes(HomeActivity home) {
        // The view tagged myResume on the "me" page starts the resume list; next builds that
        // started activity, runs it to resumed and idles the main looper.
        tag(home, "myResume").performClick();
        return next(home);
    }

    /**
     * The list view of a list screen; tests poll its getDatas because the rows load
     * asynchronously.
     */
    private static ListModelBaseView list(Activity screen) {
        return screen.findViewById(R.id.id_listmodelbaselayout);
    }

    /** Opens the field's edit screen from the create screen, types the text and saves it. */
    private static void editText(Activity form, String fieldTag, int editId, String text) {
        // The field opens its own edit screen; its top-right button saves. The looper is idled so
        // the save's posted work runs, and the assertion checks that the text passed the screen's
        // checks, since a refused text leaves it open. Callers must then call back on the form's
        // controller before the value shows.
        tag(form, fieldTag).performClick();
        Activity edit = next(form).get();
        ((EditText) edit.findViewById(editId)).setText(text);
        topRight(edit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
    }

    /**
     * Accepts whatever date the picker opens on; confirm clicks the positive button of an
     * AlertDialog or the 确定 text of another dialog.
     */
    private static void pickDate(Activity form, String fieldTag) {
        tag(form, fieldTag).performClick();
        confirm();
    }

    /**
     * Counts rows before adding, so the wait at the end needs exactly one new row: on an empty
     * list two calls go from 0 to 1, then from 1 to 2.
     */
    private static void addWork(ActivityController<ListModelActivity> works, String company) {
        int before = list(works.get()).getDatas().size();
        works.get().findViewById(R.id.add).performClick();
        ActivityController<ModelActivity> form = next(works.get());
        editText(form.get(), "companyName", R.id.companyName, company);
        pickDate(form.get(), "beginTime");
        pickDate(form.get(), "endTime");
        // Saving the work form; waitUntil polls up to 300 times, each advancing the main looper 50
        // ms, and fails with "timed out".
        topRight(form.get()).performClick();
        waitUntil(form.get()::isFinishing);
        // Resuming the list lets it reload its rows, which the last wait then counts.
        back(works);
        waitUntil(() -> list(works.get()).getDatas().size() == before + 1);
    }

    /**
     * Same steps as addWork, with a certificate in place of a company name.
     */
    private static void addEdu(ActivityController<ListModelActivity> edus, String certificate) {
        int before = list(edus.get()).getDatas().size();
        edus.get().findViewById(R.id.add).performClick();
        ActivityController<ModelActivity> edu = next(edus.get());
        editText(edu.get(), "certificate", R.id.certificate, certificate);
        pickDate(edu.get(), "beginTime");
        pickDate(edu.get(), "endTime");
        topRight(edu.get()).performClick();
        waitUntil(edu.get()::isFinishing);
        back(edus);
        waitUntil(() -> list(edus.get()).getDatas().size() == before + 1);
    }

    /** Opens the dictionary picker of the form's field, waits for its rows and picks the one at the index. */
    private static void pick(ActivityController<ModelActivity> create, String fieldTag, int rows, int index) {
        // rows is the count the dictionary list must reach before clicking; index is zero-based,
        // so 1 picks the second row.
        tag(create.get(), fieldTag).performClick();
        ListModelActivity picker = (ListModelActivity) next(create.get()).get();
        waitUntil(() -> list(picker).getDatas().size() == rows);
        ((ListView) list(picker).getPullToRefLayout().getMainView()).performItemClick(null, index, index);
        assertTrue(picker.isFinishing());
        // The form is resumed so the picked value shows in its field.
        back(create);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aResumeWithTwoWorkExperiencesAndOneEducationShowsThemOnItsPage() throws Exception {
        // the age, work years and arrival time pickers list the dictionaries that the app's start loads (made here,
        // with the server up)
        RuntimeEnvironment.getApplication();
        PickerJobsTest.dictionaries();
        // (the pickers' rows mark the user's job status)
        me.setUserStatus("101302");
        // Sets me as the current user, builds HomeActivity and clicks the view with id id_shadow
        // to reach the "me" page.
        HomeActivity home = Screens.homeOnMePage(me);
        ActivityController<ListModelActivity> resumes = myResumes(home);
        // With no resume yet, the top-right button of the list opens the create form.
        topRight(resumes.get()).performClick();
        ActivityController<ModelActivity> create = next(resumes.get());
        Activity form = create.get();

        editText(form, "resumeName", R.id.resumeName, "Java开发");
        // Without resuming the form, its resumeName field would not yet show the saved text.
        back(create);
        assertEquals("Java开发", ((LabelTextView) tag(form, "resumeName")).getValue());
        // the six age brackets; work years and arrival times less their "不限"
        pick(create, "age", 6, 1);
        pick(create, "workYearsName", 6, 1);
        pick(create, "arrivalTime", 5, 1);
        // The second row of each picker gave these labels; only the labels are checked on the
        // form, and the stored values are checked against the server further down.
        assertEquals("18-25岁", ((LabelTextView) tag(form, "age")).getValue());
        assertEquals("1-3年", ((LabelTextView) tag(form, "workYearsName")).getValue());
        assertEquals("一周内到岗", ((LabelTextView) tag(form, "arrivalTime")).getValue());

        // The tv_extend inside a title row opens that section's list screen.
        tag(form, "titleWorkExperience").findViewById(R.id.tv_extend).performClick();
        ActivityController<ListModelActivity> works = next(form);
        addWork(works, "甲公司");
        addWork(works, "乙公司");
        assertEquals(2, list(works.get()).getDatas().size());
        // The list screen is finished directly, then the form is resumed so its listWork shows
        // both works.
        works.get().finish();
        back(create);

        tag(form, "titleEductionExperience").findViewById(R.id.tv_extend).performClick();
        ActivityController<ListModelActivity> edus = next(form);
        addEdu(edus, "英语六级");
        edus.get().finish();
        back(create);
        // The form's embedded lists show what the two list screens collected: two works and one
        // education.
        assertEquals(2, ((ListView) tag(form, "listWork")).getAdapter().getCount());
        assertEquals(1, ((ListView) tag(form, "listEdu")).getAdapter().getCount());

        // Saving the whole form posts the resume; the resume list then reloads to its single row.
        topRight(form).performClick();
        waitUntil(form::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list(resumes.get()).getDatas().size() == 1);

        // Read back by user id; with one resume created, element 0 is the one just saved. The
        // stored values are compared as strings.
        JSONArray onServer = post("resume/searchResume", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody");
        assertEquals("Java开发", onServer.getJSONObject(0).getString("resumeName"));
        assertEquals("100102", onServer.getJSONObject(0).getString("age"));
        assertEquals("100503", onServer.getJSONObject(0).getString("workYears"));
        assertEquals("1-3年", onServer.getJSONObject(0).getString("workYearsName"));
        assertEquals("101802", onServer.getJSONObject(0).getString("arrivalTime"));
        assertEquals("一周内到岗", onServer.getJSONObject(0).getString("arrivalTimeName"));

        // converView is the resume's row; clicking it opens ResumeShowActivity.
        resumes.get().findViewById(R.id.converView).performClick();
        ActivityController<ResumeShowActivity> shown = next(resumes.get());
        assertEquals("张三", ((TextView) shown.get().findViewById(R.id.userName)).getText().toString());
        assertEquals("18-25岁", ((TextView) shown.get().findViewById(R.id.age)).getText().toString());
        ViewPager pages = shown.get().findViewById(R.id.viewPager);
        // The looper is idled so the change to the pager's second page is processed before the
        // list counts are read.
        pages.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ListView) shown.get().findViewById(R.id.listWork)).getAdapter().getCount());
        assertEquals(1, ((ListView) shown.get().findViewById(R.id.listEdu)).getAdapter().getCount());
        // The server copy fetched above, before the show page opened.
        JSONObject saved = onServer.getJSONObject(0);
        assertEquals("英语六级", saved.getJSONArray("tbResumeEdus").getJSONObject(0).getString("certificate"));
    }

    /**
     * A one-character title is refused with a toast that gives the 2-15 range, and the edit screen
     * stays open; compare editText, which asserts that it finishes.
     */
    @Test
    public void aResumeTitleOfOneCharacterIsRefused() {
        HomeActivity home = Screens.homeOnMePage(me);
        ActivityController<ListModelActivity> resumes = myResumes(home);
        topRight(resumes.get()).performClick();
        Activity form = next(resumes.get()).get();
        tag(form, "resumeName").performClick();
        Activity edit = next(form).get();
        ((EditText) edit.findViewById(R.id.resumeName)).setText("A");
        topRight(edit).performClick();
        assertEquals("请输入简历名称2-15个字!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /**
     * Creates a resume through the server route, without the UI, and returns the new id read from
     * responseBody. The JSON is written with bare keys and single-quoted strings.
     */
    private int resumeOnServer(String name) throws Exception {
        return post("resume/createResume", "{userInfoId:" + me.getId() + ",resumeName:'" + name + "',userName:'张三',sex:'100302'}")
                .getIntValue("responseBody");
    }

    /**
     * One resume fetched by id, for checking fields after UI actions.
     */
    private static JSONObject resume(int id) throws Exception {
        return post("resume/searchSingleResume", "{id:" + id + "}").getJSONObject("responseBody");
    }

    @Test
    public void aFourthResumeIsRefused() throws Exception {
        // Three resumes made on the server before the list opens.
        for (String name : new String[]{"一号简历", "二号简历", "三号简历"}) {
            resumeOnServer(name);
        }
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        // The list must show all three before the button is pressed, so the refusal below rests on
        // a loaded list.
        waitUntil(() -> list(resumes.get()).getDatas().size() == 3);
        // At three resumes the top-right button shows a dialog instead of opening the form.
        topRight(resumes.get()).performClick();
        assertTrue(Screens.dialogWith("每个用户最多只能创建3份简历"));
        confirm();
        // After the dialog is confirmed, no screen was started.
        assertEquals(null, shadowOf(resumes.get()).getNextStartedActivity());
    }

    @Test
    public void aResumeIsPublishedCancelledAndDeletedFromMyResumes() throws Exception {
        // A single unpublished resume; its row's operation button reads 发布.
        int id = resumeOnServer("Java开发");
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        Activity screen = resumes.get();
        waitUntil(() -> list(screen).getDatas().size() == 1);
        TextView operation = screen.findViewById(R.id.operation);
        assertEquals("发布", operation.getText().toString());
        // Publishing flips the label to 取消发布 and shows 刚刚发布 in tv_limit; the server's isPublish is
        // then compared as a string.
        operation.performClick();
        waitUntil(() -> "取消发布".equals(((TextView) screen.findViewById(R.id.operation)).getText().toString()));
        assertEquals("刚刚发布", ((TextView) screen.findViewById(R.id.tv_limit)).getText().toString());
        assertEquals("102501", resume(id).getString("isPublish"));

        // A published resume can't be deleted: only a toast, and the row stays.
        screen.findViewById(R.id.delete).performClick();
        assertEquals("已发布的简历不能删除!", ShadowToast.getTextOfLatestToast());
        // Cancelling publication flips the label back and changes isPublish.
        screen.findViewById(R.id.operation).performClick();
        waitUntil(() -> "发布".equals(((TextView) screen.findViewById(R.id.operation)).getText().toString()));
        assertEquals("102502", resume(id).getString("isPublish"));

        // Now deletion asks for confirmation, then empties both the list and the server's list for
        // this user.
        screen.findViewById(R.id.delete).performClick();
        confirm();
        waitUntil(() -> list(screen).getDatas().isEmpty());
        assertTrue(post("resume/searchResume", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").isEmpty());
    }

    @Test
    public void aResumeWithoutKeywordsShowsNoTagsInTheRowOfADeletedOne() throws Exception {
        // The first resume has no keywords; the second has two, separated by a semicolon.
        resumeOnServer("测试开发");
        post("resume/createResume", "{userInfoId:" + me.getId() + ",resumeName:'Java开发',userName:'张三',sex:'100302',resumeKeyword:'Java;SQL'}");
        Activity screen = myResumes(Screens.homeOnMePage(me)).get();
        // The ListView is taken before the rows load; the same view object is read after the
        // deletion.
        ListView rows = (ListView) list(screen).getPullToRefLayout().getMainView();
        waitUntil(() -> list(screen).getDatas().size() == 2);
        // Row view 0 holds the keyworded resume, so its tag layout shows.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.flowLayout).getVisibility());
        // Deleting that row leaves the keyword-less resume in row view 0, whose tag layout must
        // then be hidden.
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        confirm();
        waitUntil(() -> list(screen).getDatas().size() == 1);
        assertTrue(list(screen).getDatas().get(0).toString().contains("测试开发"));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.flowLayout).getVisibility());
    }

    @Test
    public void aResumeIsEditedFromItsPage() throws Exception {
        // saved without an age, as the create form saves it when none is picked
        int id = post("resume/createResume", "{userInfoId:" + me.getId() + ",resumeName:'Java开发',userName:'张三',sex:'100302',age:'',"
                + "tbResumeWorks:[{companyName:'甲公司',beginTime:0,endTime:0,createTime:1}]}").getIntValue("responseBody");
        // The resume above has one work and an empty age; the list waits for its row.
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        waitUntil(() -> list(resumes.get()).getDatas().size() == 1);
        resumes.get().findViewById(R.id.converView).performClick();
        ActivityController<ResumeShowActivity> shown = next(resumes.get());
        // On the show page the top-right button reads 编辑 and opens the form in edit mode, titled
        // 编辑简历 and filled from the resume.
        assertEquals("编辑", topRight(shown.get()).getText().toString());
        topRight(shown.get()).performClick();
        ActivityController<ModelActivity> edit = next(shown.get());
        Activity form = edit.get();
        assertEquals("编辑简历", ((ModelActivity) form).getTopBarView().getTitleName());
        assertEquals("Java开发", ((LabelTextView) tag(form, "resumeName")).getValue());
        assertEquals(1, ((ListView) tag(form, "listWork")).getAdapter().getCount());

        // Only the name is changed; the work must survive the save, as the server check below
        // shows.
        editText(form, "resumeName", R.id.resumeName, "高级Java开发");
        back(edit);
        topRight(form).performClick();
        waitUntil(form::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Saving an edit also closes the show page behind the form.
        assertTrue(shown.get().isFinishing());
        assertEquals("高级Java开发", resume(id).getString("resumeName"));
        assertEquals("甲公司", resume(id).getJSONArray("tbResumeWorks").getJSONObject(0).getString("companyName"));
        // The list's rows here are JSONObjects; it reloads after the edit, so the wait polls for
        // the new name.
        waitUntil(() -> "高级Java开发".equals(((JSONObject) list(resumes.get()).getDatas().get(0)).getString("resumeName")));
    }

    /** Opens the screen that a title's 编辑 opens on the create form, types the text and saves it. */
    private static void writeUnder(ActivityController<ModelActivity> create, String title, int editId, String text) {
        // These edit screens wrap their EditText in a ClearEditView. Unlike editText, this helper
        // asserts that the screen finishes without idling first, and it resumes the form itself.
        tag(create.get(), title).findViewById(R.id.tv_extend).performClick();
        Activity edit = next(create.get()).get();
        ((ClearEditView) edit.findViewById(editId)).getEditText().setText(text);
        topRight(edit).performClick();
        assertTrue(edit.isFinishing());
        back(create);
    }

    @Test
    public void hobbiesSelfAssessmentAndSkillsAreWrittenIntoTheResume() throws Exception {
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        topRight(resumes.get()).performClick();
        ActivityController<ModelActivity> create = next(resumes.get());
        editText(create.get(), "resumeName", R.id.resumeName, "Java开发");
        back(create);
        writeUnder(create, "titleHobby", R.id.et_hobby, "羽毛球");
        writeUnder(create, "titleEvaluation", R.id.et_assessment, "认真负责");
        writeUnder(create, "skill", R.id.et_skill, "熟悉Spring");
        // The three texts appear in the form's views tagged hobby, evaluation and textSkill before
        // anything is saved.
        assertEquals("羽毛球", ((BaseViewControl) tag(create.get(), "hobby")).getValue());
        assertEquals("认真负责", ((BaseViewControl) tag(create.get(), "evaluation")).getValue());
        assertEquals("熟悉Spring", ((BaseViewControl) tag(create.get(), "textSkill")).getValue());

        topRight(create.get()).performClick();
        waitUntil(create.get()::isFinishing);
        // Hobby and evaluation are stored on the resume itself; the skill text is stored as its
        // first tbResumeExtends entry, with an extendType compared as a string.
        JSONObject saved = post("resume/searchResume", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").getJSONObject(0);
        assertEquals("羽毛球", saved.getString("hobby"));
        assertEquals("认真负责", saved.getString("evaluation"));
        assertEquals("熟悉Spring", saved.getJSONArray("tbResumeExtends").getJSONObject(0).getString("extendContent"));
        assertEquals("104509", saved.getJSONArray("tbResumeExtends").getJSONObject(0).getString("extendType"));
    }

    @Test
    public void skillTagsOfTheIndustryArePickedAndAdded() throws Exception {
        // An industry saved to the local database, with its tags held as a JSON array in lable;
        // giving the user this function code makes the tag screen offer these tags.
        IndustryEntity software = new IndustryEntity();
        software.setCode(100101);
        software.setName("软件开发");
        software.setParentCode(1001);
        software.setLevel(2);
        software.setLable("[\"Java\",\"SQL\",\"Spring\"]");
        DataBaseUtil.save(software, "IndustryEntity");
        me.setFunction("100101");
        me.setFunctionName("软件开发");

        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        topRight(resumes.get()).performClick();
        ActivityController<ModelActivity> create = next(resumes.get());
        tag(create.get(), "skillTag").findViewById(R.id.tv_extend).performClick();
        Activity tags = next(create.get()).get();
        TagFlowLayout offered = tags.findViewById(R.id.skillUser);
        // Three offered tags plus a fourth child at index 3; clicking that child opens the dialog
        // for a new tag.
        assertEquals(4, offered.getChildCount());
        offered.getChildAt(3).performClick();
        ((EditText) Screens.latestDialog().findViewById(R.id.id_clear_view)).setText("Kotlin");
        Screens.findText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        // Kotlin is added as a new child, so there are five children, and index 3 now holds
        // Kotlin, as the tags shown on the form below confirm.
        assertEquals(5, offered.getChildCount());
        // Selects Java at index 0 and Kotlin at index 3; saving closes the tag screen.
        offered.getChildAt(0).performClick();
        offered.getChildAt(3).performClick();
        topRight(tags).performClick();
        assertTrue(tags.isFinishing());
        back(create);

        TagFlowLayout shown = create.get().findViewById(R.id.tv_edage);
        // Only the two selected tags show on the form, in the order they were offered.
        assertEquals(2, shown.getChildCount());
        assertEquals("Java", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("Kotlin", ((TextView) shown.getChildAt(1)).getText().toString());
        // the tag added is kept with the industry, for the next resume
        assertTrue(BaseDataUtils.getIndustryByCode("100101").getLable().contains("Kotlin"));
    }

    @Test
    public void aVideoIsPickedIntroducedUploadedAndDeleted() throws Exception {
        // An eight-byte file in the app's video folder stands for the recorded video.
        File video = new File(SDCardUtils.setMkdir("video"), "me.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // the device decodes the video's first frame
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The create form's section tagged tag16 opens the video screen.
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        topRight(resumes.get()).performClick();
        ActivityController<ModelActivity> create = next(resumes.get());
        tag(create.get(), "tag16").findViewById(R.id.tv_extend).performClick();
        Activity vcr = next(create.get()).get();
        // shotVcr starts ImageGridActivity. Its result, the file's path under the extra "path", is
        // delivered straight back, and shotVcr then hides.
        vcr.findViewById(R.id.shotVcr).performClick();
        Intent picker = shadowOf(vcr).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(vcr).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        waitUntil(() -> vcr.findViewById(R.id.shotVcr).getVisibility() == View.GONE);

        // Saving without an introduction is refused with a toast; with one, the video screen
        // finishes.
        topRight(vcr).performClick();
        assertEquals("请输入视频简介", ShadowToast.getTextOfLatestToast());
        ((ClearEditView) vcr.findViewById(R.id.vcrIntroduce)).getEditText().setText("我的自我介绍");
        topRight(vcr).performClick();
        waitUntil(vcr::isFinishing);
        back(create);
        assertEquals(View.VISIBLE, create.get().findViewById(R.id.videoLayout).getVisibility());
        assertEquals("我的自我介绍", ((TextView) create.get().findViewById(R.id.vcrIntroduce)).getText().toString());
        // The form keeps its draft in a file named after the user's id plus .resume. The draft's
        // vcr URL serves back the eight bytes that were written, and vcrPic names a .jpg.
        TbResume draft = (TbResume) FileUtils.readObjFromFile(create.get(), me.getId() + ".resume");
        try (InputStream uploaded = new URL(draft.getVcr()).openStream()) {
            assertEquals(8, uploaded.readAllBytes().length);
        }
        assertTrue(draft.getVcrPic().endsWith(".jpg"));

        // Reopening the video screen, deleting with confirmation and saving hides the form's
        // videoLayout again.
        tag(create.get(), "tag16").findViewById(R.id.tv_extend).performClick();
        Activity again = next(create.get()).get();
        again.findViewById(R.id.delete).performClick();
        confirm();
        topRight(again).performClick();
        assertTrue(again.isFinishing());
        back(create);
        assertEquals(View.GONE, create.get().findViewById(R.id.videoLayout).getVisibility());
    }

    @Test
    public void aWorkExperienceIsEditedThenDeleted() throws Exception {
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        topRight(resumes.get()).performClick();
        ActivityController<ModelActivity> create = next(resumes.get());
        tag(create.get(), "titleWorkExperience").findViewById(R.id.tv_extend).performClick();
        ActivityController<ListModelActivity> works = next(create.get());
        // Two works on an empty list, each wait needing one more row.
        addWork(works, "甲公司");
        addWork(works, "乙公司");

        // in the order they were added: 甲公司, then 乙公司
        ListView rows = (ListView) list(works.get()).getPullToRefLayout().getMainView();
        // Clicking row 0 opens the work form filled with that work's values.
        rows.getChildAt(0).findViewById(R.id.converView).performClick();
        ActivityController<ModelActivity> form = next(works.get());
        assertEquals("甲公司", ((LabelTextView) tag(form.get(), "companyName")).getValue());
        editText(form.get(), "companyName", R.id.companyName, "丙公司");
        topRight(form.get()).performClick();
        waitUntil(form.get()::isFinishing);
        back(works);
        // The edited name is waited for as shown text on the list screen rather than in its data.
        waitUntil(() -> Screens.findText(works.get().getWindow().getDecorView(), "丙公司") != null);

        // the edited one deleted
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        // The count is checked right after confirm, whose looper idle lets the deletion land.
        confirm();
        assertEquals(1, list(works.get()).getDatas().size());
        // The form's listWork shows only the remaining work, and its items are TbResumeWork
        // objects.
        works.get().finish();
        back(create);
        ListView shown = (ListView) tag(create.get(), "listWork");
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals("乙公司", ((TbResumeWork) shown.getAdapter().getItem(0)).getCompanyName());
    }

    @Test
    public void anEducationIsEditedAndDeleted() throws Exception {
        ActivityController<ListModelActivity> resumes = myResumes(Screens.homeOnMePage(me));
        topRight(resumes.get()).performClick();
        ActivityController<ModelActivity> create = next(resumes.get());
        tag(create.get(), "titleEductionExperience").findViewById(R.id.tv_extend).performClick();
        ActivityController<ListModelActivity> edus = next(create.get());
        addEdu(edus, "英语四级");

        // With one education, the screen's converView is its row, and clicking it opens the filled
        // form.
        edus.get().findViewById(R.id.converView).performClick();
        ActivityController<ModelActivity> form = next(edus.get());
        assertEquals("英语四级", ((LabelTextView) tag(form.get(), "certificate")).getValue());
        editText(form.get(), "certificate", R.id.certificate, "英语六级");
        topRight(form.get()).performClick();
        waitUntil(form.get()::isFinishing);
        back(edus);
        // These rows are JSONStoreMsg entries whose JSON content gets the new certificate.
        waitUntil(() -> ((JSONStoreMsg) list(edus.get()).getDatas().get(0)).getJsonContent().contains("英语六级"));
        // The form is resumed while the education list stays open; the form's listEdu holds
        // TbResumeEdu items.
        back(create);
        assertEquals("英语六级", ((TbResumeEdu) ((ListView) tag(create.get(), "listEdu")).getAdapter().getItem(0)).getCertificate());

        // Deleting the only education empties the list; once the list is closed, the form hides
        // its empty listEdu.
        edus.get().findViewById(R.id.delete).performClick();
        confirm();
        assertTrue(list(edus.get()).getDatas().isEmpty());
        edus.get().finish();
        back(create);
        assertEquals(View.GONE, tag(create.get(), "listEdu").getVisibility());
    }
}
