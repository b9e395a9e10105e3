/*
 * These tests feed replies and exceptions straight into a BaseObserver and record each callback as
 * a string in got, so the order and text of calls can be compared. Reply codes 1, -104, -107 and
 * -9 reach onSuccess, and other codes reach onError with the reply's msg. A value that is not a
 * BaseModel, or an exception thrown inside onSuccess, arrives at onError as -999 with the
 * exception text.
 */
package com.soltetec.globalsdk.netmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.soltetec.globalsdk.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** Which replies reach onSuccess and which onError, and what each transport error becomes. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final List<String> got = new ArrayList<>();
    /**
     * When set, onSuccess throws after recording, to show the failure is turned into an onError
     * call.
     */
    private boolean successThrows;

    private final BaseObserver<Object> observer = new BaseObserver<Object>() {
        @Override
        public void onSuccess(Object data) {
            got.add("success " + ((BaseModel<?>) data).getCode());
            if (successThrows) {
                throw new IllegalStateException("bad data");
            }
        }

        @Override
        public void onError(int code, String msg) {
            got.add(code + " " + msg);
        }
    };

    private static BaseModel<?> reply(int code) {
        // Each reply's msg is "m" plus its code, so every onError entry shows which reply it came
        // from.
        return new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"m" + code + "\",\"data\":null}", BaseModel.class);
    }

    @Test
    public void routesReplyCodes() {
        for (int code : new int[] {1, -104, -107, -9, -1, -53, 0, 503}) {
            observer.onNext(reply(code));
        }
        assertEquals(Arrays.asList("success 1", "success -104", "success -107", "success -9",
                "-1 m-1", "-53 m-53", "0 m0", "503 m503"), got);

        got.clear();
        observer.onNext("not a reply");
        successThrows = true;
        observer.onNext(reply(1));
        // The ClassCastException message text depends on the runtime, so only its start is
        // checked.
        assertTrue(got.get(0), got.get(0).startsWith("-999 java.lang.ClassCastException"));
        assertEquals(Arrays.asList("success 1", "-999 java.lang.IllegalStateException: bad data"), got.subList(1, 3));
    }

    @Test
    public void routesTransportErrors() {
        // The HTTP error, the JSON parse error, the refused connection and the timeout each become
        // -999 with a fixed message. Any other exception keeps its toString.
        observer.onError(new HttpException(Response.error(500, ResponseBody.create(null, "{}"))));
        observer.onError(new JsonParseException("bad json"));
        observer.onError(new ConnectException("refused"));
        observer.onError(new SocketTimeoutException("slow"));
        observer.onError(new IllegalStateException("odd"));
        assertEquals(Arrays.asList("-999 网络超时", "-999 数据解析失败", "-999 连接错误", "-999 连接超时",
                "-999 java.lang.IllegalStateException: odd"), got);
    }
}
