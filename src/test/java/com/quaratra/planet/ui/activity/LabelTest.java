/*
 * Drives the label picker and the labels page through the simulated phone, checking both the
 * toasts shown and the label ids the server stores. Each test signs a user in, launches the app,
 * starts AddLabelViewActivity or MyLabelViewActivity on top and taps labels by their visible text.
 * The helpers read the latest toast and the children of a label cloud.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaratra.planet.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.device.Phone;

/** Choosing labels by category, and seeing them on my labels page. */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    private String lastToast() {
        // The newest toast is the last one in the phone's list.
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** The labels shown on a label cloud, and which of them are chosen. */
    private static List<String> labels(View cloud, boolean chosenOnly) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) cloud).getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) cloud).getChildAt(i);
            // Each child of the cloud is taken as a TextView, and a chosen label is marked by its
            // selected state, so chosenOnly keeps just those.
            if (!chosenOnly || label.isSelected()) shown.add(label.getText().toString());
        }
        return shown;
    }

    @Test
    public void labelsAreChosenByCategoryAndSaved() {
        String userId = backend.signIn("13912340021");
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), AddLabelViewActivity.class));
        phone.settle();
        phone.tap("tv_ok");
        // OK with nothing chosen only warns; nothing is saved.
        assertEquals("还没有点选您的标签哦", lastToast());

        phone.tap("开朗", true, 1);
        phone.tap("幽默", true, 1);
        // "爱好" switches the category, so "摄影" comes from a second one.
        phone.tap("爱好", true, 1);
        phone.tap("摄影", true, 1);
        phone.tap("tv_ok");
        assertEquals("标签保存成功", lastToast());
        // Three picks give three ids, listed by category as in the "1:102,104;2:..." form the app
        // saves.
        assertEquals(List.of("102", "104", "202"), backend.server.state().labelsOf(userId));

        // next time the choice comes preselected; taking "幽默" and "摄影" off empties 爱好
        phone.top().startActivity(new Intent(phone.top(), AddLabelViewActivity.class));
        phone.settle();
        // The first category's cloud shows just its own two preselected labels; "摄影" sits in the
        // other category.
        assertEquals(List.of("开朗", "幽默"), labels(phone.find("search_modify_hots", false).get(0), true));
        phone.tap("幽默", true, 1);
        phone.tap("爱好", true, 1);
        phone.tap("摄影", true, 1);
        phone.tap("tv_ok");
        // With "幽默" and "摄影" taken off, only the id of "开朗" is left.
        assertEquals(List.of("102"), backend.server.state().labelsOf(userId));
    }

    @Test
    public void aTurnedLabelScreenKeepsEachCategorysLabels() {
        String userId = backend.signIn("13912340023");
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), AddLabelViewActivity.class));
        phone.settle();
        // recreate rebuilds the activity as a rotation would; picking and saving must still yield
        // "102".
        phone.top().recreate(); // the phone is turned
        phone.settle();
        phone.tap("开朗", true, 1);
        phone.tap("tv_ok");
        assertEquals(List.of("102"), backend.server.state().labelsOf(userId));
    }

    @Test
    public void myLabelsShowTheSavedOnes() {
        backend.signIn("13912340022");
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), MyLabelViewActivity.class));
        phone.settle();
        // A user with no saved labels sees the empty placeholder.
        assertEquals(View.VISIBLE, phone.find("tv_labels_empty", false).get(0).getVisibility());

        phone.tap("tv_add_label");
        phone.tap("安静", true, 1);
        phone.tap("生活", true, 1);
        phone.tap("咖啡控", true, 1);
        phone.tap("tv_ok");
        // After OK the labels page is on top again and lists the two labels saved; "生活" is a
        // category, not a label.
        assertTrue(phone.top() instanceof MyLabelViewActivity);
        assertEquals(List.of("安静", "咖啡控"), labels(phone.find("my_labels", false).get(0), false));
    }
}
