package unnamed;

/** Throws kotlin.NoWhenBranchMatchedException. */
public final class BranchErrors {
    private BranchErrors() {
    }

    public static void noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
