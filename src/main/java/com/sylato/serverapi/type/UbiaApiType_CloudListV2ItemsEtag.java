/*
 * Empty class with no fields, so it carries no data as declared.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudListV2ItemsEtag {
}
