package com.youth.weibang.pomelo;

import org.json.JSONObject;

import java.util.EventObject;

/**
 * 推送数据事件: the body of a websocket "PushMsg" push, handed to the {@link DataListener}.
 */
public class DataEvent extends EventObject {

    private final JSONObject message;

    public DataEvent(Object source, JSONObject message) {
        super(source);
        this.message = message;
    }

    public JSONObject getMessage() {
        return message;
    }
}
