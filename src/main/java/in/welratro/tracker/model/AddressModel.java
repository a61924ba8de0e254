package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A pickup or drop point of a cab and the students who get on or off there.
 */
public class AddressModel {

    @SerializedName("address_id")
    private String addressId;

    @SerializedName("address")
    private String address;

    @SerializedName("student_ids")
    private List<String> studentIds;

    @SerializedName("is_marked")
    private boolean isMarked;

    public String getAddress() {
        return address;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }
}
