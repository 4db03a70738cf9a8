/*
 * Builds each tag adapter on a string array or a list, sets it on a TagFlowLayout, calls update,
 * and reads the layout's children back as texts through tags(). Each assertion comes right after
 * update with no looper run between, so the tests expect update to rebuild the layout's child
 * views at once. laidOut gives every adapter its own fresh layout, so one adapter's children are
 * never mixed with another's.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelroria.commonlibrary.view.flowview.TagAdapter;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The tag adapters: the tags that an update hands over replace the shown ones. */
@RunWith(RobolectricTestRunner.class)
public class ResumeBasicTagAdapterTest {

    @Test
    public void updatedTagsReplaceTheShownOnes() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        // The split gives the two-element array {"Java", "SQL"}, which is exactly what the first
        // assertion expects.
        ResumeBasicTagAdapter adapter = new ResumeBasicTagAdapter("Java;SQL".split(";"), context);
        layout.setAdapter(adapter);
        assertEquals(Arrays.asList("Java", "SQL"), tags(layout));

        // First an array and then a list, so both update overloads are exercised. Going from two
        // tags to one and then to three checks that child views are removed and added, not just
        // given new text.
        adapter.update(new String[]{"Go"});
        assertEquals(Arrays.asList("Go"), tags(layout));

        adapter.update(Arrays.asList("Kotlin", "C", "Rust"));
        assertEquals(Arrays.asList("Kotlin", "C", "Rust"), tags(layout));
    }

    @Test
    public void updatesOfTheOtherTagAdaptersReplaceTheShownTags() {
        Context context = RuntimeEnvironment.getApplication();
        GrayTagAdapter gray = new GrayTagAdapter("Java;SQL".split(";"), context);
        TagFlowLayout grayLayout = laidOut(gray);
        gray.update(Arrays.asList("Go"));
        assertEquals(Arrays.asList("Go"), tags(grayLayout));

        MyTagAdapter skills = new MyTagAdapter("Java;SQL".split(";"), context);
        TagFlowLayout skillsLayout = laidOut(skills);
        skills.update(Arrays.asList("Go"));
        assertEquals(Arrays.asList("Go"), tags(skillsLayout));

        SkillTagAdapter flowSkills = new SkillTagAdapter("Java;SQL".split(";"), context);
        TagFlowLayout flowSkillsLayout = laidOut(flowSkills);
        flowSkills.update(new String[]{"Go"});
        assertEquals(Arrays.asList("Go"), tags(flowSkillsLayout));

        // This adapter has the same simple name as the app's MyTagAdapter, so it is written with
        // its full name. It is built from a list, where the others take an array.
        com.pelroria.commonlibrary.adapter.MyTagAdapter library =
                new com.pelroria.commonlibrary.adapter.MyTagAdapter(Arrays.asList("Java", "SQL"), context);
        TagFlowLayout libraryLayout = laidOut(library);
        library.update(new String[]{"Go"});
        assertEquals(Arrays.asList("Go"), tags(libraryLayout));
        library.update(Arrays.asList("Kotlin", "C"));
        assertEquals(Arrays.asList("Kotlin", "C"), tags(libraryLayout));
    }

    private static TagFlowLayout laidOut(TagAdapter adapter) {
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        layout.setAdapter(adapter);
        return layout;
    }

    /**
     * Child order is the order being asserted. A child that is not a TextView would fail here with
     * a ClassCastException.
     */
    private static List<String> tags(TagFlowLayout layout) {
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }
}
