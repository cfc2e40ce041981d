package network;

/**
 * The HTTP side of a server reply that {@link com.sylato.serverapi.type.BaseResponse} carries beside
 * its code, message and data; the reply body holds no such part.
 */
public class HttpResponse {
}
