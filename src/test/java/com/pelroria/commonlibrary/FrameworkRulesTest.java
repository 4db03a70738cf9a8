/*
 * Checks three framework behaviours under Robolectric. The first is how a model's parameters are
 * filled from Intent placeholders. The second is EventBus delivery to registered subscribers, and
 * the third is how the tag control renders the tags added to it. Each test builds its own objects,
 * and the event test unregisters its subscriber before finishing, so it leaves none on the shared
 * bus.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.listmodel.EntityListModel;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.modelview.nodeview.MyTagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Rules of the model framework that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    /** A subscriber as the screens write them: a public onEvent with the posted values. */
    public static class Subscriber {
        final List<String> got = new ArrayList<String>();

        /**
         * The parameters follow post's order, value first and then key, and each call records
         * key=value.
         */
        public void onEvent(String value, String key) {
            got.add(key + "=" + value);
        }
    }

    @Test
    public void modelParamsTakeTheirPlaceholdersFromTheIntent() {
        EntityListModel model = new EntityListModel();
        JSONObject param = new JSONObject();
        param.put("userInfoId", "${userId}");
        param.put("where", " AND userId = ${userId} AND type = '${type}'");
        param.put("missing", "${nothing}");
        model.setParam(param);
        // A value that is only a placeholder takes the extra with its own type, so userInfoId
        // becomes the int 7. Placeholders inside longer text are replaced as text, and one with no
        // matching extra stays as written.
        JSONObject filled = model.initParam(new Intent().putExtra("userId", 7).putExtra("type", "FRIEND"));
        assertEquals(7, filled.get("userInfoId"));
        assertEquals(" AND userId = 7 AND type = 'FRIEND'", filled.get("where"));
        assertEquals("${nothing}", filled.get("missing"));
    }

    @Test
    public void postedEventsReachRegisteredSubscribersOnly() {
        Subscriber one = new Subscriber();
        EventBus.getInstance().register(one);
        EventBus.getInstance().post("本地图片", "SelectPhotoModel");
        // Unregistering before the second post means only the first value is recorded.
        EventBus.getInstance().unregister(one);
        EventBus.getInstance().post("拍摄照片", "SelectPhotoModel");
        assertEquals("[SelectPhotoModel=本地图片]", one.got.toString());
    }

    @Test
    public void tagsSetOnTheTagControlAreShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // built as ControlFactory builds a model's MYTAGFLOWLAYOUT field
        MyTagFlowLayout control = new MyTagFlowLayout(screen);
        screen.setContentView(control);
        control.setValueTag("Go");
        assertEquals(Arrays.asList("Go"), shownTags(screen));
        // setValueTags appends to the tag already set rather than replacing it.
        control.setValueTags(Arrays.asList("Java", "SQL"));
        assertEquals(Arrays.asList("Go", "Java", "SQL"), shownTags(screen));
    }

    private static List<String> shownTags(Activity screen) {
        // The control's tags live in a TagFlowLayout with id tv_edage, and each child is read as a
        // TextView.
        TagFlowLayout tags = (TagFlowLayout) screen.findViewById(R.id.tv_edage);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            shown.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return shown;
    }
}
