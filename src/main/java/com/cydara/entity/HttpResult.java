package com.cydara.entity;

import java.io.Serializable;

/**
 * 服务器返回结果的基类
 */
public class HttpResult implements Serializable {
}
