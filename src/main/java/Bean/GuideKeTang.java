package Bean;

/**
 * Type of a field of the root response classes; the screens read none of its values.
 */
public class GuideKeTang {
}
