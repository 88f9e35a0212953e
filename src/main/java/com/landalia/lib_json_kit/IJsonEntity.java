package com.landalia.lib_json_kit;

/**
 * Json序列化实体
 */
public interface IJsonEntity {
}
