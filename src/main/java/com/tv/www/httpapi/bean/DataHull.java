package com.tv.www.httpapi.bean;

/** The outcome of one request: the bean, its data type and the error details. */
public class DataHull<T extends BaseBean> {

    private int dataType;

    private T dataEntity;

    private int updataId;

    private String message;

    /** The HTTP status of a failed request, -1 when there is none. */
    private int errMsg = -1;

    /** {url, HTTP status, elapsed milliseconds}. */
    private String[] errorInfo;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public T getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(T dataEntity) {
        this.dataEntity = dataEntity;
    }

    public int getUpdataId() {
        return updataId;
    }

    public void setUpdataId(int updataId) {
        this.updataId = updataId;
    }

    public String getMessage() {
        return message;
    }

    public int getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(int errMsg) {
        this.errMsg = errMsg;
    }

    public String[] getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String[] errorInfo) {
        this.errorInfo = errorInfo;
    }

    /** Values of dataType, as HttpAsyncTask tells them apart. */
    public interface DataType {

        /** 正常数据 */
        int DATA_IS_INTEGRITY = 259;

        /** I/O failure or an HTTP status other than 2xx */
        int NET_ERROR = 260;

        /** The parser threw */
        int PARSE_ERROR = 261;

        /** 空数据 */
        int DATA_NULL = 263;
    }
}
