/*
 * Holds one student of a trip, as read from the students_trip_details list of CabTripResponse. The
 * call dialog's father, mother and emergency buttons dial the three contact numbers. The
 * authorized persons list the people who may take the child. Only the marked flag can change after
 * parsing, and toJson writes the student out with the app's shared Gson.
 */
package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import in.welratro.tracker.utils.GsonBuilderEntity;

import java.util.List;

/**
 * A student of the current trip, with the contacts and the persons allowed to take the child.
 */
public class Student {

    @SerializedName("student_id")
    private String studentId;

    @SerializedName("student_name")
    private String studentName;

    @SerializedName("student_image")
    private String studentImage;

    @SerializedName("father_contact_number")
    private String fatherContactNumber;

    @SerializedName("mother_contact_number")
    private String motherContactNumber;

    @SerializedName("emergency_contact_no")
    private String emergencyContactNo;

    @SerializedName("authorized_persons")
    private List<AuthorisedPersons> authorizedPersons;

    /**
     * This is false when the key is absent from the JSON. setStudentMarked flips it in memory, and
     * toJson then carries the new value.
     */
    @SerializedName("is_student_marked")
    private boolean isStudentMarked;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public String getFatherContactNumber() {
        return fatherContactNumber;
    }

    public String getMotherContactNumber() {
        return motherContactNumber;
    }

    public String getEmergencyContactNo() {
        return emergencyContactNo;
    }

    public List<AuthorisedPersons> getAuthorizedPersons() {
        return authorizedPersons;
    }

    public boolean isStudentMarked() {
        return isStudentMarked;
    }

    public void setStudentMarked(boolean studentMarked) {
        isStudentMarked = studentMarked;
    }

    public String toJson() {
        return GsonBuilderEntity.getJsonBuilder().toJson(this);
    }
}
