package unnamed;

/** Formats a class descriptor as name(element: type, ...). */
public final class DescriptorFormatter {
    private DescriptorFormatter() {
    }

    public static String format(ClassDescriptor descriptor) {
        StringBuilder text = new StringBuilder(descriptor.getName()).append('(');
        for (int i = 0; i < descriptor.getElementCount(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(descriptor.getElementName(i)).append(": ").append(descriptor.getElementDescriptor(i).getName());
        }
        return text.append(')').toString();
    }
}
