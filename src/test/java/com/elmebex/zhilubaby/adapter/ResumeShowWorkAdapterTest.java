/*
 * Parses a resume in server JSON with fastjson, hands its work list to the adapter, and calls
 * getView directly with a bare ListView as parent. It then checks each row's texts and its dashed
 * separator. The third call passes the last row back as convertView, so that binding position 0
 * must restore both the text and the separator's visibility.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The resume screen's work history: a resume as the server sends it is shown row by row, and only
 * the last row hides its separator, also when a recycled row is bound again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeShowWorkAdapterTest {

    @Test
    public void showsTheServersWorkHistoryWithASeparatorBetweenRows() {
        // The first entry's two millisecond times are expected to show as "2015.03-2017.03". The
        // second entry has no workDesc, and as the last row it must hide its separator.
        TbResume resume = JSON.parseObject("{\"id\":7,\"tbResumeWorks\":["
                + "{\"companyName\":\"甲公司\",\"position\":\"工程师\",\"beginTime\":1426377600000,\"endTime\":1489536000000,\"workDesc\":\"写代码\"},"
                + "{\"companyName\":\"乙公司\",\"position\":\"经理\",\"beginTime\":1489536000000,\"endTime\":1521072000000}]}", TbResume.class);
        Context context = RuntimeEnvironment.getApplication();
        ResumeShowWorkAdapter adapter = new ResumeShowWorkAdapter(context, resume.getTbResumeWorks());
        ListView parent = new ListView(context);

        View first = adapter.getView(0, null, parent);
        assertEquals("公司：甲公司", text(first, R.id.companyName));
        assertEquals("职位：工程师", text(first, R.id.position));
        assertEquals("2015.03-2017.03", text(first, R.id.time));
        assertEquals("写代码", text(first, R.id.workDesc));
        assertEquals(View.VISIBLE, first.findViewById(R.id.dashedLine).getVisibility());

        View last = adapter.getView(1, null, parent);
        assertEquals("公司：乙公司", text(last, R.id.companyName));
        assertEquals(View.GONE, last.findViewById(R.id.dashedLine).getVisibility());

        // The reused row had its separator set to GONE. The assertion shows that position 0 must
        // set it back to VISIBLE rather than count on a freshly inflated row.
        View reused = adapter.getView(0, last, parent);
        assertEquals("公司：甲公司", text(reused, R.id.companyName));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.dashedLine).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
