/*
 * Generic wrapper for a server reply: a DATA payload plus a success flag, a stat text and an error
 * code.
 */
package com.evvivik.evvivik.data.web_clients.response;

public class BaseResponse<DATA> {
    private final boolean success;
    private final String stat;
    private final DATA data;
    private final int error;

    public BaseResponse(boolean success, String stat, DATA data, int error) {
        this.success = success;
        this.stat = stat;
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        // Any nonzero error wins: success true with error 3 gives false.
        return (success || "ok".equals(stat)) && error == 0;
    }

    public DATA getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
