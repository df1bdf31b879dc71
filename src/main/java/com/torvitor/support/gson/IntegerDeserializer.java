/*
 * Makes the base_common integer deserializer available under this package, unchanged.
 */
package com.torvitor.support.gson;

public class IntegerDeserializer extends com.torvitor.base_common.utils.gson.IntegerDeserializer {
}
