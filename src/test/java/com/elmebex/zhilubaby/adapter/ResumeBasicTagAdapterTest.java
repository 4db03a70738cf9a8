package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.widget.TextView;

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
        ResumeBasicTagAdapter adapter = new ResumeBasicTagAdapter("Java;SQL".split(";"), context);
        layout.setAdapter(adapter);
        assertEquals(Arrays.asList("Java", "SQL"), tags(layout));

        adapter.update(new String[]{"Go"});
        assertEquals(Arrays.asList("Go"), tags(layout));

        adapter.update(Arrays.asList("Kotlin", "C", "Rust"));
        assertEquals(Arrays.asList("Kotlin", "C", "Rust"), tags(layout));
    }

    @Test
    public void updatedGrayTagsReplaceTheShownOnes() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        GrayTagAdapter adapter = new GrayTagAdapter("Java;SQL".split(";"), context);
        layout.setAdapter(adapter);
        adapter.update(Arrays.asList("Go"));
        assertEquals(Arrays.asList("Go"), tags(layout));
    }

    @Test
    public void updatedSkillTagsReplaceTheShownOnes() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        MyTagAdapter adapter = new MyTagAdapter("Java;SQL".split(";"), context);
        layout.setAdapter(adapter);
        adapter.update(Arrays.asList("Go"));
        assertEquals(Arrays.asList("Go"), tags(layout));
    }

    @Test
    public void updatedFlowSkillTagsReplaceTheShownOnes() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        SkillTagAdapter adapter = new SkillTagAdapter("Java;SQL".split(";"), context);
        layout.setAdapter(adapter);
        adapter.update(new String[]{"Go"});
        assertEquals(Arrays.asList("Go"), tags(layout));
    }

    @Test
    public void updatedLibraryTagsReplaceTheShownOnes() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        com.pelroria.commonlibrary.adapter.MyTagAdapter adapter =
                new com.pelroria.commonlibrary.adapter.MyTagAdapter(Arrays.asList("Java", "SQL"), context);
        layout.setAdapter(adapter);
        adapter.update(new String[]{"Go"});
        assertEquals(Arrays.asList("Go"), tags(layout));
        adapter.update(Arrays.asList("Kotlin", "C"));
        assertEquals(Arrays.asList("Kotlin", "C"), tags(layout));
    }

    private static List<String> tags(TagFlowLayout layout) {
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }
}
