/*
 * Covers comments on the position created before each test: a seeker comments, replies and deletes
 * their own comment, and the recruiter reads, opens, clears and deletes the messages those
 * comments produce. Comments are seeded by posting to job/commInter and checked back through
 * comments, which asks for types 102803 and 102807 on this position.
 */
package com.elmebex.zhilubaby.position;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.JobInteraction;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.elmebex.zhilubaby.position.PositionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comments on a position and the recruiter's messages about them. */
@RunWith(RobolectricTestRunner.class)
public class PositionCommentsTest {
    private final PositionScreens app = new PositionScreens();
    private TbUserInfo seeker;
    private int job;

    @Before
    public void start() throws Exception {
        app.start();
        job = app.job("Java工程师");
        seeker = user("李求职", "103301");
    }

    @After
    public void stop() {
        app.stop();
    }

    private JSONArray comments() throws Exception {
        // Both types are asked for because the reply written below comes back as 102807, and
        // counting it needs both.
        return rows("job/searchInter", "{foreignId:" + job + ",commentType:['102803','102807']}");
    }

    /** Writes a comment (or a reply) in the input that the comment list opens. */
    private static void write(String text) {
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.id_chat_msg)).setText(text);
        input.findViewById(R.id.id_chat_send).performClick();
        // Idles after sending so the work the send starts runs before the caller waits on the
        // list.
        ShadowLooper.idleMainLooper();
    }

    private static TbInteraction comment(ListModelBaseView list, int index) {
        return (TbInteraction) list.getDatas().get(index);
    }

    @Test
    public void commentReplyAndDeleteOwnComment() throws Exception {
        // Seeds one comment by the recruiter, so the list opens with a single row for the seeker
        // to answer.
        post("job/commInter", "{foreignId:" + job + ",interactUserId:" + app.recruiter.getId() + ",commentInfo:'欢迎投递'}");
        HomeActivity home = home(seeker);
        ListModelBaseView positions = positions(home);
        waitFor(positions, 1);
        // The comment button on the position card opens the list screen for that position.
        row(positions, 0).findViewById(R.id.commentNum).performClick();
        ListModelActivity screen = next(home, ListModelActivity.class);
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 1);

        screen.findViewById(R.id.send_comment).performClick();
        write("待遇怎么样?");
        waitFor(list, 2);
        // A new comment appears at the top: the list grows from 1 to 2 and row 0 is the new one.
        assertEquals("待遇怎么样?", comment(list, 0).getCommentInfo());

        // a tap on someone else's comment answers it
        row(list, 1).performClick();
        write("谢谢");
        waitFor(list, 3);
        waitUntil(() -> comments().size() == 3);
        // Row 0 of the stored comments is the reply, stored as 102807 with the nickname the test
        // expects for the recruiter.
        assertEquals("102807", comments().getJSONObject(0).getString("commentType"));
        assertEquals("王经理", comments().getJSONObject(0).getString("interactNickName"));

        // a tap on one's own comment offers to delete it
        row(list, 1).performClick();
        confirm("确定");
        waitFor(list, 2);
        // The list drops from 3 to 2, and no stored comment keeps the deleted text.
        assertTrue(comments().stream().noneMatch(c -> "待遇怎么样?".equals(((com.alibaba.fastjson.JSONObject) c).getString("commentInfo"))));
    }

    /** The recruiter's positions tab (second for them) and its messages screen, opened from its top bar. */
    private ListModelActivity messages() throws Exception {
        HomeActivity home = home(app.recruiter);
        // id_person opens the recruiter's positions tab; the looper is idled so it is in place
        // before its list is read.
        home.findViewById(R.id.id_person).performClick();
        ShadowLooper.idleMainLooper();
        ListModelBaseView positions = positions(home);
        ((MyTopBarView) find(positions, MyTopBarView.class)).getRightLayout().performClick();
        return next(home, ListModelActivity.class);
    }

    @Test
    public void recruiterSeesCommentsOnTheirPositionsOpensOneAndClearsThem() throws Exception {
        // A seeker's comment on the recruiter's position is what produces a message for the
        // recruiter.
        post("job/commInter", "{foreignId:" + job + ",interactUserId:" + seeker.getId() + ",commentInfo:'还招人吗'}");
        ListModelActivity screen = messages();
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 1);
        assertEquals("还招人吗", ((JobInteraction) list.getDatas().get(0)).getCommentInfo());

        row(list, 0).performClick();
        ModelActivity detail = next(screen, ModelActivity.class);
        // Opening a message shows the detail of the position it belongs to, titled with its name.
        assertEquals("Java工程师", detail.getTopBarView().getTitleName());

        // The top bar's right button clears every message after confirmation, leaving no message
        // with isLook '0' for the recruiter.
        screen.getTopBarView().getRightLayout().performClick();
        confirm("确定");
        waitFor(list, 0);
        assertEquals(0, rows("job/searchInter", "{noticeUserId:" + app.recruiter.getId() + ",isLook:'0'}").size());
    }

    @Test
    public void recruiterDeletesOneMessage() throws Exception {
        post("job/commInter", "{foreignId:" + job + ",interactUserId:" + seeker.getId() + ",commentInfo:'还招人吗'}");
        ListModelActivity screen = messages();
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 1);
        // A long click on the shown row offers to delete that single message.
        shownRow(list, 0).performLongClick();
        confirm("确定");
        waitFor(list, 0);
        // Deleting the message also removes the comment itself from the position's stored
        // comments.
        assertEquals(0, comments().size());
    }
}
