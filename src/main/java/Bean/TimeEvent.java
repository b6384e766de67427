/*
 * Carries a single boxed Boolean flag, given at construction and replaceable through the setter;
 * it can be null.
 */
package Bean;

public class TimeEvent {
    private Boolean timeYes;

    public TimeEvent(Boolean timeYes) {
        this.timeYes = timeYes;
    }

    public Boolean getTimeYes() {
        return timeYes;
    }

    public void setTimeYes(Boolean timeYes) {
        this.timeYes = timeYes;
    }
}
