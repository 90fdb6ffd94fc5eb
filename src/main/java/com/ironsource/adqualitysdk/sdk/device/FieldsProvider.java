/*
 * Supplies the fields of a target that FieldFinder.Finder walks in order.
 */
package com.ironsource.adqualitysdk.sdk.device;

import java.lang.reflect.Field;

interface FieldsProvider {
    Field[] getFields(Object target);
}
