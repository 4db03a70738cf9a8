/*
 * Tests the dictionary and base-data pickers. The app's start fills local tables from the server.
 * A form or the me page opens a ListModelActivity picker, the test clicks a row by its name, and
 * the choice shows up in the caller, and for the user status on the server as well.
 * LazyApplication delays creating the Application until start() asks for it, after the server is
 * up, so the app's start can load the dictionaries. Some pickers reload the same screen with a
 * second level (industry, then its children; province, then its cities), one narrows by a filter
 * text, and the date and age pickers are ModelActivity screens. The age picker reports back
 * through the event bus.
 */
package com.elmebex.zhilubaby.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.CompanyAuthActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DictUtil;
import com.garmetia.zhilubaby.datepicker.wheelview.WheelView;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.ui.SettingsJobsTest.me;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.open;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.post;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dictionary and base-data pickers: rows from the local dictionary tables, which the app's start fills
 * from the server, the choice back in the form. The Application is made once the server is up, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PickerJobsTest {
    /** The local dictionary tables and the endpoints that fill them. */
    static final String[][] DICTIONARIES = {{"DictiTable", "searchAll"}, {"CityEntity", "searchCityAll"},
            {"IndustryEntity", "searchInduAll"}, {"PositionEntity", "searchPosiAll"}, {"SchoolEntity", "searchSchoolAll"},
            {"MajorEntity", "searchMajorAll"}, {"AdvantageEntity", "searchAdvantageAll"}};

    /**
     * Started before each test and stopped after it.
     */
    private BackendServer server;
    /**
     * Id of the user created in start(), used to query that user's status on the server.
     */
    private int userId;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // (made here when the test loads it lazily: the app starts with the server up)
        RuntimeEnvironment.getApplication();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
        // The user starts with status 101302, so the status test sees a change on the server when
        // 101304 is picked.
        JSONObject user = (JSONObject) post("userInfo/createUser", "{userName:'张三',userType:'103301',userStatus:'101302'}");
        TbUserInfo me = new TbUserInfo();
        userId = user.getIntValue("id");
        me.setId(userId);
        me.setUserType("103301");
        me.setUserStatus("101302");
        me.setUserInfo();
    }

    @After
    public void stop() {
        SettingsJobsTest.closeAll();
        server.stop();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
    }

    static long rows(String table) {
        // Counts the rows of a table in the app's local database.
        return DatabaseUtils.queryNumEntries(SuperDatabaseManager.getInstance().getReadableDatabase(), table);
    }

    /** Waits until the app's start has filled every dictionary table. */
    public static void dictionaries() throws Exception {
        for (String[] table : DICTIONARIES) {
            // Waits only until each table has at least one row; the dictionary test then checks
            // the full counts.
            waitUntil(() -> rows(table[0]) > 0);
        }
    }

    @Test
    public void theAppsStartFillsItsDictionariesFromTheServer() throws Exception {
        dictionaries();
        for (String[] table : DICTIONARIES) {
            // For each table, the local row count must equal the length of the server's list, with
            // the table name as the failure message.
            assertEquals(table[0], ((JSONArray) post("dataDictionary/" + table[1], "{}")).size(), rows(table[0]));
        }
        // Code 101304 resolves to this label, the same status that the me page test picks.
        assertEquals("离职-随时到岗", DictUtil.getInstance().getDictByCode(101304));
        assertEquals("中国 广东省 深圳市", BaseDataUtils.getCityByCode("440300").getMergerName());
    }

    /** The picker that the last click opened, once its rows are there. */
    static ListModelActivity picker(android.app.Activity from, int rows) throws Exception {
        // Fails unless the last click started a ListModelActivity, then opens it with that intent
        // and waits until exactly this many rows have loaded. For example, 3 for the status list.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ListModelActivity.class.getName(), next.getComponent().getClassName());
        ListModelActivity screen = open(ListModelActivity.class, next);
        final ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == rows);
        return screen;
    }

    /** Clicks the row with this name. */
    static void pick(ListModelActivity screen, String name) throws Exception {
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        ListView view = (ListView) list.getPullToRefLayout().getMainView();
        // Iterates over a copy, so that rows loading meanwhile do not disturb the loop.
        List<?> datas = new ArrayList<Object>(list.getDatas());
        for (int i = 0; i < datas.size(); i++) {
            // Converting each row to JSON reads its "name" whatever the row's class. The ListView
            // position is shifted by the header count, because ListView counts header views as
            // positions. Only the first match is clicked, and an AssertionError follows if no row
            // matches.
            if (name.equals(((JSONObject) JSON.toJSON(datas.get(i))).getString("name"))) {
                view.performItemClick(null, i + view.getHeaderViewsCount(), i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void statusPickedOnTheMePageIsShownAndStored() throws Exception {
        dictionaries();
        HomeActivity home = me();
        home.findViewById(R.id.current_state).performClick();
        // the status list less its "不限"
        ListModelActivity statuses = picker(home, 3);
        pick(statuses, "离职-随时到岗");
        // The picker finishes itself as soon as a row is chosen.
        assertEquals(true, statuses.isFinishing());
        LabelTextView state = home.findViewById(R.id.current_state);
        assertEquals("离职-随时到岗", state.getValue());
        // The status is saved to the server asynchronously, so the test polls until the user's
        // record shows 101304.
        waitUntil(() -> "101304".equals(((JSONObject) post("userInfo/searchSingleUser", "{id:" + userId + "}")).getString("userStatus")));
    }

    @Test
    public void industryAndPositionPickedComeBackToTheRegisterForm() throws Exception {
        dictionaries();
        ModelActivity register = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.register_second_model));
        register.findViewById(R.id.btn_indutry).performClick();
        // The first level lists 14 industries. Picking IT技术 reloads the same screen with its 4
        // sub-industries rather than starting a new one.
        ListModelActivity industry = picker(register, 14);
        pick(industry, "IT技术");
        final ListModelBaseView list = industry.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == 4);
        pick(industry, "软件开发");
        // the first page of the positions
        ListModelActivity position = picker(industry, 10);
        pick(position, "Java工程师");
        // The register form shows the sub-industry and the position joined by two spaces.
        assertEquals("软件开发  Java工程师", ((TextView) register.findViewById(R.id.position_register)).getText().toString());
    }

    @Test
    public void datePickedComesBackToTheCertificationForm() throws Exception {
        CompanyAuthActivity auth = open(CompanyAuthActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.company_auth_model));
        auth.getWindow().getDecorView().findViewWithTag("foundingTimeformat").performClick();
        // The date picker is a ModelActivity started from the certification form.
        ModelActivity date = open(ModelActivity.class, shadowOf(auth).getNextStartedActivity());
        ((NumberPicker) date.findViewById(R.id.year)).setValue(2015);
        ((NumberPicker) date.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) date.findViewById(R.id.day)).setValue(29);
        // The month set as 3 comes back zero-padded, as the expected 2015-03-29 shows.
        date.findViewById(R.id.confirm).performClick();
        assertTrue(date.isFinishing());
        assertEquals("2015-03-29", ((LabelTextView) auth.getWindow().getDecorView().findViewWithTag("foundingTimeformat")).getValue());
    }

    /** Nothing in the app opens the age picker (BaseDataUtils.selectAge has no caller): a listener in its place. */
    public static class Ages {
        /**
         * The last value posted under the key "age", null until one arrives.
         */
        Object age;

        /**
         * Called by the event bus with each posted value and its key; every key other than "age"
         * is ignored.
         */
        public void onEvent(Object value, String key) {
            if ("age".equals(key)) {
                age = value;
            }
        }
    }

    @Test
    public void ageIsPostedFromTheAgePicker() throws Exception {
        Ages subscriber = new Ages();
        EventBus.getInstance().register(subscriber);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // selectAge only needs an activity to start its picker from, so a bare one serves.
        BaseDataUtils.selectAge(host);
        ModelActivity picker = open(ModelActivity.class, shadowOf(host).getNextStartedActivity());
        // Completes without moving the wheel. The assertion expects the default to be the current
        // year minus 1950, posted as an Integer.
        picker.findViewById(R.id.complete).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1950, subscriber.age);
        // Runs only if the assertion passes, but the map clearing in stop() removes the subscriber
        // either way.
        EventBus.getInstance().unregister(subscriber);
    }

    @Test
    public void cityPickedComesBackToTheBusinessCard() throws Exception {
        dictionaries();
        HomeActivity home = me();
        home.findViewById(R.id.ll_my_bussiness_card).performClick();
        ModelActivity card = open(ModelActivity.class, shadowOf(home).getNextStartedActivity());
        card.getWindow().getDecorView().findViewWithTag("homeAddress").performClick();
        // The first level lists 7 places. Picking 广东省 reloads the screen with its 4 cities, and
        // picking a city finishes the picker.
        ListModelActivity places = picker(card, 7);
        pick(places, "广东省");
        final ListModelBaseView list = places.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == 4);
        pick(places, "深圳市");
        assertTrue(places.isFinishing());
        // The card shows the province and the city separated by one space.
        assertEquals("广东省 深圳市", ((LabelTextView) card.getWindow().getDecorView().findViewWithTag("homeAddress")).getValue());
    }

    @Test
    public void schoolFoundByNameAndMajorPickedComeBackToTheEducationForm() throws Exception {
        dictionaries();
        ModelActivity edu = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.edit_eduction_experience_add_model));
        edu.getWindow().getDecorView().findViewWithTag("graduateSchoolName").performClick();
        // The school picker opens with 11 rows, and typing 清华 into its filter narrows the list to
        // 1.
        ListModelActivity schools = picker(edu, 11);
        ((EditText) schools.findViewById(R.id.et_filter)).setText("清华");
        final ListModelBaseView list = schools.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == 1);
        pick(schools, "清华大学");
        assertEquals("清华大学", ((LabelTextView) edu.getWindow().getDecorView().findViewWithTag("graduateSchoolName")).getValue());
        edu.getWindow().getDecorView().findViewWithTag("majorName").performClick();
        // The major picker opens with 12 rows, and the chosen major comes back to its own field.
        pick(picker(edu, 12), "数学与应用数学");
        assertEquals("数学与应用数学", ((LabelTextView) edu.getWindow().getDecorView().findViewWithTag("majorName")).getValue());
    }
}
