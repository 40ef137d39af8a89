package zj.health.patient.ui;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;

/**
 * The paged request RequestPagerBuilder uses when built for an H3 request. It pages and posts
 * exactly as AppHttpPageRequest does.
 */
public class H3AppHttpPageRequest<V> extends AppHttpPageRequest<V> {

	public H3AppHttpPageRequest(Activity context, RequestCallback<V> callbck) {
		super(context, callbck);
	}
}
