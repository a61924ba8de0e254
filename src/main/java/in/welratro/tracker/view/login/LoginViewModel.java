/*
 * Puts a username and password into a request map under the keys username and password and
 * forwards it to the shared LoginRepository. It returns the LiveData from that call.
 */
package in.welratro.tracker.view.login;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import in.welratro.tracker.model.CommonResponse;
import in.welratro.tracker.model.UserSummary;

import java.util.HashMap;
import java.util.Map;

public class LoginViewModel extends ViewModel {

    private Map<String, Object> getLoginRequest(String userName, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        return map;
    }

    public LiveData<CommonResponse<UserSummary>> login(String userName, String password) {
        return LoginRepository.getInstance().login(getLoginRequest(userName, password));
    }
}
