/*
 * Per-service entries under capitalised field names; FaceID is an untyped map rather than a cloud
 * service object.
 */
package com.sylato.serverapi.type;

import java.util.Map;

public class UbiaApiType_Services {
    public UbiaApiType_CloudService Alexa;
    public UbiaApiType_CloudService Ucloud;
    public UbiaApiType_CloudService AnimalDetection;
    public UbiaApiType_CloudService BirdDetection;
    public Map<String, Object> FaceID;
}
