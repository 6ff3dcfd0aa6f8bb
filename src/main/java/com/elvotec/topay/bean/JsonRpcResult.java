package com.elvotec.topay.bean;

/**
 * JSON-RPC 返回结果：{"jsonrpc":"2.0","id":..,"result":..,"error":{"message":..}}，由 Gson 解析。
 */
public class JsonRpcResult {

    /**
     * A string or number for most methods, an object (a Map after parsing) for createTransaction.
     */
    private Object result;
    /**
     * Null when the call succeeded.
     */
    private ErrorBean error;

    /**
     * The caller picks the type it expects: Object for text and numbers, Map for an object result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) result;
    }

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
