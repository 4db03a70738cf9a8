package com.elmebex.zhilubaby.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.MajorEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.entity.dict.SchoolEntity;
import com.elmebex.zhilubaby.ui.activity.CompanyAuthActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.garmetia.zhilubaby.datepicker.wheelview.WheelView;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

/** The dictionary and base-data pickers (M6, M7): rows from the local dictionary tables, the choice back in the form. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {
    private BackendServer server;
    private int userId;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // a fresh database for each test: the ORM keeps its helper in a static field across Robolectric's applications
        SuperDatabaseManager.dm = null;
        // and no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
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
        SuperDatabaseManager.dm = null;
        // and no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
    }

    static DictiTable dict(int pid, int code, String name) {
        DictiTable row = new DictiTable();
        row.setPid(pid);
        row.setCode(code);
        row.setName(name);
        return row;
    }

    /** The picker that the last click opened, once its rows are there. */
    static ListModelActivity picker(android.app.Activity from, int rows) throws Exception {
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
        List<?> datas = new ArrayList<Object>(list.getDatas());
        for (int i = 0; i < datas.size(); i++) {
            if (name.equals(((JSONObject) JSON.toJSON(datas.get(i))).getString("name"))) {
                view.performItemClick(null, i + view.getHeaderViewsCount(), i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void statusPickedOnTheMePageIsShownAndStored() throws Exception {
        List<DictiTable> rows = new ArrayList<DictiTable>();
        rows.add(dict(1013, 101301, "全部"));
        rows.add(dict(1013, 101302, "在职-考虑机会"));
        rows.add(dict(1013, 101303, "离职-随时到岗"));
        rows.add(dict(1003, 100301, "男"));
        DataBaseUtil.save(rows, "DictiTable");
        HomeActivity home = me();
        home.findViewById(R.id.current_state).performClick();
        ListModelActivity statuses = picker(home, 2);
        pick(statuses, "离职-随时到岗");
        assertEquals(true, statuses.isFinishing());
        LabelTextView state = home.findViewById(R.id.current_state);
        assertEquals("离职-随时到岗", state.getValue());
        waitUntil(() -> "101303".equals(((JSONObject) post("userInfo/searchSingleUser", "{id:" + userId + "}")).getString("userStatus")));
    }

    @Test
    public void industryAndPositionPickedComeBackToTheRegisterForm() throws Exception {
        List<Object> industries = new ArrayList<Object>();
        industries.add(industry(10, "互联网", 0, 1));
        industries.add(industry(11, "金融", 0, 1));
        industries.add(industry(1001, "软件开发", 10, 2));
        DataBaseUtil.save(industries, "IndustryEntity");
        PositionEntity java = new PositionEntity();
        java.setCode(100101);
        java.setName("Java工程师");
        DataBaseUtil.save(java, "PositionEntity");

        ModelActivity register = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.register_second_model));
        register.findViewById(R.id.btn_indutry).performClick();
        ListModelActivity industry = picker(register, 2);
        pick(industry, "互联网");
        final ListModelBaseView list = industry.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == 1);
        pick(industry, "软件开发");
        ListModelActivity position = picker(industry, 1);
        pick(position, "Java工程师");
        assertEquals("软件开发  Java工程师", ((TextView) register.findViewById(R.id.position_register)).getText().toString());
    }

    static IndustryEntity industry(int code, String name, int parent, int level) {
        IndustryEntity row = new IndustryEntity();
        row.setCode(code);
        row.setName(name);
        row.setParentCode(parent);
        row.setLevel(level);
        return row;
    }

    @Test
    public void datePickedComesBackToTheCertificationForm() throws Exception {
        CompanyAuthActivity auth = open(CompanyAuthActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.company_auth_model));
        auth.getWindow().getDecorView().findViewWithTag("foundingTimeformat").performClick();
        ModelActivity date = open(ModelActivity.class, shadowOf(auth).getNextStartedActivity());
        ((NumberPicker) date.findViewById(R.id.year)).setValue(2015);
        ((NumberPicker) date.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) date.findViewById(R.id.day)).setValue(29);
        date.findViewById(R.id.confirm).performClick();
        assertTrue(date.isFinishing());
        assertEquals("2015-03-29", ((LabelTextView) auth.getWindow().getDecorView().findViewWithTag("foundingTimeformat")).getValue());
    }

    /** Nothing in the app opens the age picker (BaseDataUtils.selectAge has no caller): a listener in its place. */
    public static class Ages {
        Object age;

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
        BaseDataUtils.selectAge(host);
        ModelActivity picker = open(ModelActivity.class, shadowOf(host).getNextStartedActivity());
        picker.findViewById(R.id.complete).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1950, subscriber.age);
        EventBus.getInstance().unregister(subscriber);
    }

    static CityEntity city(int id, int parent, String name, int level) {
        CityEntity row = new CityEntity();
        row.setId(id);
        row.setParentId(parent);
        row.setName(name);
        row.setLevelType(level);
        row.setCityCode(String.valueOf(id));
        row.setMergerName(parent == 0 ? "中国 " + name : "中国 广东省 " + name);
        return row;
    }

    @Test
    public void cityPickedComesBackToTheBusinessCard() throws Exception {
        List<CityEntity> cities = new ArrayList<CityEntity>();
        cities.add(city(1, 0, "广东省", 1));
        cities.add(city(2, 1, "深圳市", 2));
        cities.add(city(3, 0, "北京市", 1));
        DataBaseUtil.save(cities, "CityEntity");
        HomeActivity home = me();
        home.findViewById(R.id.ll_my_bussiness_card).performClick();
        ModelActivity card = open(ModelActivity.class, shadowOf(home).getNextStartedActivity());
        card.getWindow().getDecorView().findViewWithTag("homeAddress").performClick();
        ListModelActivity places = picker(card, 2);
        pick(places, "广东省");
        final ListModelBaseView list = places.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == 1);
        pick(places, "深圳市");
        assertTrue(places.isFinishing());
        assertEquals("广东省 深圳市", ((LabelTextView) card.getWindow().getDecorView().findViewWithTag("homeAddress")).getValue());
    }

    @Test
    public void schoolFoundByNameAndMajorPickedComeBackToTheEducationForm() throws Exception {
        SchoolEntity tsinghua = new SchoolEntity();
        tsinghua.setName("清华大学");
        tsinghua.setType("985");
        SchoolEntity pku = new SchoolEntity();
        pku.setName("北京大学");
        pku.setType("985");
        DataBaseUtil.save(tsinghua, "SchoolEntity");
        DataBaseUtil.save(pku, "SchoolEntity");
        MajorEntity maths = new MajorEntity();
        maths.setCode(701);
        maths.setName("数学");
        DataBaseUtil.save(maths, "MajorEntity");
        ModelActivity edu = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.edit_eduction_experience_add_model));
        edu.getWindow().getDecorView().findViewWithTag("graduateSchoolName").performClick();
        ListModelActivity schools = picker(edu, 2);
        ((EditText) schools.findViewById(R.id.et_filter)).setText("清华");
        final ListModelBaseView list = schools.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> list.getDatas().size() == 1);
        pick(schools, "清华大学");
        assertEquals("清华大学", ((LabelTextView) edu.getWindow().getDecorView().findViewWithTag("graduateSchoolName")).getValue());
        edu.getWindow().getDecorView().findViewWithTag("majorName").performClick();
        pick(picker(edu, 1), "数学");
        assertEquals("数学", ((LabelTextView) edu.getWindow().getDecorView().findViewWithTag("majorName")).getValue());
    }
}
