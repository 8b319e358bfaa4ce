/*
 * Drives the contacts screens against the test server through AppDriver, walking the department
 * tree by tapping rows and following each page the tap starts. Each test signs in, launches a
 * department layout through DispatcherActivity.buildLaunch and reads row text from RecyclerViews
 * by adapter position. The second test opens the tree in picking mode for a group, picks a member,
 * confirms, then asks the server over plain HTTP whether that member's groups now include the
 * group. setUp empties the static selection state in DispatcherActivity so each test starts with
 * nothing picked; tearDown stops the driver.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantatia.video.R;
import com.lantatia.video.model.GroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Contacts: the department tree with its members, and adding members to a group from it. */
@RunWith(RobolectricTestRunner.class)
public class DepartTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // selectedIds and memberMap are static and outlive a test, and the second test asserts
        // selectedIds holds exactly one id, so both start empty.
        DispatcherActivity.selectedIds.clear();
        DispatcherActivity.memberMap.clear();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private static String row(Activity page, int listId, int position, int textId) {
        RecyclerView list = Screens.list(Screens.content(page), listId);
        // findViewHolderForAdapterPosition only has holders for rows the list has laid out, so
        // this reads rows that are already on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    private static int rows(Activity page, int listId) {
        return Screens.list(Screens.content(page), listId).getAdapter().getItemCount();
    }

    /** Taps a department of a department page and follows to its own page. */
    private Activity open(Activity page, int listId, int position, int clickId) throws Exception {
        Screens.tapRow(Screens.content(page), listId, position, clickId);
        // follow is handed the page the tap came from and returns the page the tap started.
        return app.follow(page);
    }

    @Test
    public void departmentTreeDownToItsMembers() throws Exception {
        MainTabActivity tabs = Screens.logIn(app, "zhangsan");
        // navigation() starts the department page from the tabs, and follow picks up that started
        // activity.
        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_depart).navigation();
        Activity base = app.follow(tabs);
        // The departments arrive from the server after the page opens, so the test waits for the
        // single root row before reading it.
        waitFor(() -> rows(base, R.id.depart_recyclerview) == 1);
        assertEquals("城北社区", row(base, R.id.depart_recyclerview, 0, R.id.tv_depart_name));

        // Each open goes one level down: the root, then its first child, then that child's own
        // children, of which the server returns two.
        Activity top = open(base, R.id.depart_recyclerview, 0, R.id.rl_depart_click);
        Activity unit = open(top, R.id.depart_child_recyclerview, 0, R.id.rl_depart_child_click);
        waitFor(() -> rows(unit, R.id.depart_child_recyclerview) == 2);
        assertEquals("城北快递网点", row(unit, R.id.depart_child_recyclerview, 0, R.id.tv_depart_child_name));
        assertEquals("城北社区居委会", row(unit, R.id.depart_child_recyclerview, 1, R.id.tv_depart_child_name));

        Activity office = open(unit, R.id.depart_child_recyclerview, 0, R.id.rl_depart_child_click);
        // The header lists every department passed on the way down, each followed by a slash.
        assertEquals("通讯录/城北社区/城北快递网点/", ((TextView) office.findViewById(R.id.tv_depart_names)).getText().toString());
        // Read without a wait: the members are already listed once the office page has been
        // followed.
        assertEquals(2, rows(office, R.id.member_recyclerview));
        assertEquals("张三", row(office, R.id.member_recyclerview, 0, R.id.tv_member_name));
        assertEquals("李四", row(office, R.id.member_recyclerview, 1, R.id.tv_member_name));
    }

    @Test
    public void membersChosenInTheTreeJoinTheGroup() throws Exception {
        MainTabActivity tabs = Screens.logIn(app, "zhangsan");
        // The group travels as a Serializable extra and isSelect is set, so member rows are picked
        // rather than just shown.
        GroupInfo group = new Gson().fromJson("{\"groupId\":\"20240101000000001\",\"groupName\":\"城北快递群\"}", GroupInfo.class);
        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_depart_child)
                .putSerializable("GroupInfo", group)
                .putBoolean("isSelect", true)
                .navigation();
        Activity top = app.follow(tabs);
        // Confirming with nothing picked only shows a toast; the page stays open, unlike after the
        // confirmation further down.
        click(top, R.id.tv_right);
        waitForToast("请选择成员");

        Activity unit = open(top, R.id.depart_child_recyclerview, 0, R.id.rl_depart_child_click);
        // Position 1 this time, the second child department, whose first member has id 1003.
        Activity office = open(unit, R.id.depart_child_recyclerview, 1, R.id.rl_depart_child_click);
        assertEquals("王五", row(office, R.id.member_recyclerview, 0, R.id.tv_member_name));
        Screens.tapRow(Screens.content(office), R.id.member_recyclerview, 0, R.id.rl_member_click);
        // The tap adds the member's id to the static selectedIds, which is read directly rather
        // than from the screen.
        assertEquals(List.of("1003"), DispatcherActivity.selectedIds);

        // Confirming on the top page sends the selection for the group, shows a toast and finishes
        // that page.
        click(top, R.id.tv_right);
        waitForToast("邀请成功");
        assertTrue(top.isFinishing());
        // 王五's groups now hold it
        String groups;
        // The server's group list for user 1003 is fetched straight over HTTP, so the check does
        // not depend on the app's own screens.
        try (InputStream in = new URL("http://127.0.0.1:" + app.port + "/api.do?mygrouplist&userId=1003").openStream()) {
            groups = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(groups, groups.contains("20240101000000001"));
    }
}
