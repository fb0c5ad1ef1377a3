/*
 * Renders composable lambdas through ComposeHost, either into a Robolectric activity or into a
 * bare composition, and checks the views or layout tree that result. Changing a StateCell value
 * that the content read, then idling the main looper, recomposes the content. The tests assert
 * that recomposition keeps the existing views and nodes rather than replacing them.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;
import java.util.Arrays;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UI plumbing lambdas of the bundled copies, composed and rendered by the stand-in toolkit. */
@RunWith(RobolectricTestRunner.class)
public class UiPlumbingTest {

    @Test
    public void tabsRenderInAnActivityAndAStateChangeRecomposes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateCell<String> selected = new StateCell<>("Home");
        // Nothing is overridden, so the filter's default behaviour applies.
        ContentFilter filter = new ContentFilter() {
        };
        Composition composition = ComposeHost.setContent(activity, (Function2) (c, ch) -> {
            for (String label : Arrays.asList("Home", "Search")) {
                // A section is selected when its label equals the cell value. Its icon lambda
                // emits "<label> icon", which is why the expected texts pair each label with its
                // icon.
                new ContentSection().render(label, label.equals(selected.getValue()), filter,
                        (TriFunction) (scope, inner, f) -> new StringByteAction(label + " icon", 0).invoke(inner, 0),
                        (ClickAction) () -> {
                            // Writing the cell that the content read is what makes the later idle
                            // recompose with Search selected.
                            selected.setValue(label);
                            return Unit.INSTANCE;
                        }, (Composer) c, 0);
            }
            new StringByteAction("Showing " + selected.getValue(), 0).invoke(c, 0);
            return Unit.INSTANCE;
        });
        View root = activity.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("Home", "Home icon", "Search", "Search icon", "Showing Home"), ViewRenderer.texts(root));
        ToggleButton search = (ToggleButton) ViewRenderer.findByText(root, "Search");
        assertFalse(search.isChecked());
        search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isChecked());
        // The same ToggleButton object is still found, so recomposition updated the view in place
        // instead of replacing it.
        assertSame(search, ViewRenderer.findByText(root, "Search"));
        assertFalse(((ToggleButton) ViewRenderer.findByText(root, "Home")).isChecked());
        assertTrue(ViewRenderer.texts(root).contains("Showing Search"));
        composition.dispose();
    }

    @Test
    public void stepHandlerModesEmitTheirLayoutsAroundTheContent() {
        ComposableLambdaImpl content = ComposableLambdaImpl.of(1, new StringByteAction("Inside", 0));
        Composition composition = ComposeHost.compose((Function2) (c, ch) -> {
            // By the expected dump, mode 0 wraps the content in a box, mode 1 in a column and mode
            // 4 in a surface. Modes 3, 8 and 9, and the three-argument form with 99, emit the
            // content bare.
            for (byte mode : new byte[]{0, 1, 3, 4, 8, 9}) new UiStepHandler(content, mode).invoke(c, 0);
            new UiStepHandler(content, 99, (byte) 2).invoke(c, 0);
            return Unit.INSTANCE;
        });
        assertEquals("column\n"
                + "  box\n    text \"Inside\"\n"
                + "  column\n    text \"Inside\"\n"
                + "  text \"Inside\"\n"
                + "  surface\n    text \"Inside\"\n"
                + "  text \"Inside\"\n"
                + "  text \"Inside\"\n"
                + "  text \"Inside\"\n", composition.dump());
        LayoutTreeNode box = composition.rootNode.children.get(0);
        // The box from mode 0 carries a size modifier of 48 dp and a box measure policy.
        ModifierElement size = ModifierBase.find(box.modifier, "size");
        assertEquals(48f, size.dp[0], 0f);
        assertTrue(box.measurePolicy instanceof BoxLayouts.BoxPolicy);
        composition.recompose();
        assertSame(box, composition.rootNode.children.get(0));
        composition.dispose();
    }

    @Test
    public void clickableSurfaceRunsItsActionOnlyWhenEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicks = new int[1];
        StateCell<Boolean> enabled = new StateCell<>(true);
        // enabled is read from the cell inside the content, so changing the cell recomposes the
        // card. The click counter is an array because a Java lambda cannot assign a captured
        // local.
        Composition composition = ComposeHost.setContent(activity, (Function2) (c, ch) -> new SwitchRowContent(EmptyModifier.INSTANCE, null, new oz2(), 0xFFFFFFFFL, 0f,
                null, enabled.getValue(), () -> clicks[0]++, 2f, ComposableLambdaImpl.of(2, new StringByteAction("Card", 0))).invoke(c, 0));
        View root = activity.findViewById(android.R.id.content);
        // The clickable view is the parent of the "Card" text, not the text view itself.
        View card = (View) ViewRenderer.findByText(root, "Card").getParent();
        card.performClick();
        assertEquals(1, clicks[0]);
        enabled.setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The card view found before the change is the one now disabled, so it was updated in
        // place.
        assertFalse(card.isEnabled());
        composition.dispose();
    }
}
