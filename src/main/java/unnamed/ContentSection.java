/*
 * Adapts an untyped six-argument render callback to SectionRenderer.show. It casts each argument
 * and fills in flag bits the caller left unset. It then either calls show with the flags
 * rearranged or calls composer.T. The modifier passed on is always EmptyModifier.INSTANCE, and the
 * result is always Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class ContentSection implements ContentRenderer {
    public ContentSection() {}

    @Override
    public final Object render(
            Object labelArg,
            Boolean selectedArg,
            Object filterArg,
            Object contentArg,
            Object clickArg,
            Composer composer,
            Integer flagsArg) {

        String str = (String) labelArg;
        boolean booleanValue = selectedArg.booleanValue();
        ContentFilter contentFilter = (ContentFilter) filterArg;
        TriFunction content = (TriFunction) contentArg;
        ClickAction clickAction = (ClickAction) clickArg;
        // flagsArg uses three-bit slots: slot 0 for the modifier, then label, selected flag,
        // filter, content and click action.
        int intValue = flagsArg.intValue();

        EmptyModifier modifier = EmptyModifier.INSTANCE;

        int i = intValue;

        // A slot whose two upper bits are both clear gets 4 or 2 depending on composer.f. A slot
        // the caller already set is kept unchanged.
        if ((i & 6) == 0) {
            int bitmask =
                    composer.f(modifier)
                            ? 4
                            : 2;
            i |= bitmask;
        }

        if ((i & 0x30) == 0) {
            int bitmask2 =
                    composer.f(str)
                            ? 0x20
                            : 0x10;
            i |= bitmask2;
        }

        if ((i & 0x180) == 0) {
            int bitmask3 =
                    composer.g(booleanValue)
                            ? 0x100
                            : 0x80;
            i |= bitmask3;
        }

        if ((i & 0xC00) == 0) {
            int bitmask4 =
                    composer.f(contentFilter)
                            ? 0x800
                            : 0x400;
            i |= bitmask4;
        }

        if ((i & 0x6000) == 0) {
            int bitmask5 =
                    composer.h(content)
                            ? 0x4000
                            : 0x2000;
            i |= bitmask5;
        }

        if ((i & 0x30000) == 0) {
            int bitmask6 =
                    composer.h(clickAction)
                            ? 0x20000
                            : 0x10000;
            i |= bitmask6;
        }

        // The second argument is false only when bit 0 is clear and bits 1, 4, 7, 10, 13, 16 and
        // 19 are all set, so every slot took its lower value. In the call below, label, selected
        // and filter each move down one slot, the modifier moves from slot 0 to slot 3, and
        // content and click action stay put. For example, a label slot of 0x20 becomes 0x20 >> 3 =
        // 4, and a modifier slot of 4 becomes 4 << 9 = 0x800.
        if (composer.Q(i & 1, (i & 0x92493) != 0x92492)) {
            // Reorders the change flags to match the callee's parameter order.
            SectionRenderer.show(
                    str,
                    booleanValue,
                    contentFilter,
                    modifier,
                    content,
                    clickAction,
                    composer,
                    (i & 0x70000)
                            | ((i >> 3) & 0x3FE)
                            | ((i << 9) & 0x1C00)
                            | (i & 0xE000));
        } else {
            // Reached when Q returns false; show is not called on this pass.
            composer.T();
        }

        return Unit.INSTANCE;
    }
}
