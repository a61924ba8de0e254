package in.welratro.tracker.service;

import g.i0;

import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.model.CommonResponse;
import in.welratro.tracker.model.UserSummary;

import j.d_2;
import j.h0.a_2;
import j.h0.o;

public interface UserService {

    @o("/hp-user/auth/signin")
    d_2<CommonResponse<UserSummary>> login(@a_2 i0 login_info);

    @o("/hp-user/user/update_user_device")
    d_2<CabTripResponse> updateFireBaseToken(@a_2 i0 devices);
}
