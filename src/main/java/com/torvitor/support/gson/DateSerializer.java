/*
 * Makes the base_common date serializer available under this package, unchanged.
 */
package com.torvitor.support.gson;

public class DateSerializer extends com.torvitor.base_common.utils.gson.DateSerializer {
}
