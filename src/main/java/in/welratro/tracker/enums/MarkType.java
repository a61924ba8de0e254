package in.welratro.tracker.enums;

/**
 * Who a student is marked by: self, absent, or an authorized person.
 */
public enum MarkType {
    SELF,
    ABSENT,
    AUTHORIZED_PERSON
}
