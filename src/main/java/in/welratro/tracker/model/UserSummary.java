/*
 * Holds the logged-in user's identity and school, as filled by Gson from the login reply. There
 * are no setters, so its values change only by parsing new JSON.
 */
package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import in.welratro.tracker.utils.GsonBuilderEntity;

/**
 * The logged-in user as returned by login. It is kept in preferences as JSON (see toJson).
 */
public class UserSummary {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("email_id")
    private String emailId;

    /**
     * This decides which school's cabs the dashboard lists. DashboardTest swaps it for a school
     * that has no cabs.
     */
    @SerializedName("school_id")
    private String schoolId;

    @SerializedName("school_name")
    private String schoolName;

    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getImage() {
        return image;
    }

    public String toJson() {
        return GsonBuilderEntity.getJsonBuilder().toJson(this);
    }
}
