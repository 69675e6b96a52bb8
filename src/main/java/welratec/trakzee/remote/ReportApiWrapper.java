package welratec.trakzee.remote;

/**
 * Reply of the report methods; same envelope as ApiResponse.
 */
public class ReportApiWrapper<T> extends ApiResponse<T> {
}
