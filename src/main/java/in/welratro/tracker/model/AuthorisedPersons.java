/*
 * Gson fills each field from the JSON key named on it. There are no setters, so a key missing from
 * the JSON leaves its getter returning null. Student lists these persons under authorized_persons.
 */
package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * A person allowed to take a student. relation is "mother", "father" or another word.
 */
public class AuthorisedPersons {

    @SerializedName("authorized_person_id")
    private String authorizedPersonId;

    @SerializedName("authorized_person_name")
    private String authorizedPersonName;

    @SerializedName("authorized_person_image")
    private String authorizedPersonImage;

    @SerializedName("relation")
    private String relation;

    public String getAuthorizedPersonId() {
        return authorizedPersonId;
    }

    public String getAuthorizedPersonName() {
        return authorizedPersonName;
    }

    public String getAuthorizedPersonImage() {
        return authorizedPersonImage;
    }

    public String getRelation() {
        return relation;
    }
}
