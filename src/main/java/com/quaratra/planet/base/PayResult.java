package com.quaratra.planet.base;

import java.util.Map;

/** What Alipay's SDK answers (pay or auth): its status ("9000" is success) and its result. */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> answer) {
        // A null answer leaves both fields null, and so does a missing key.
        resultStatus = answer == null ? null : answer.get("resultStatus");
        result = answer == null ? null : answer.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
