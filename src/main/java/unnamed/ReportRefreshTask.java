/*
 * Refresh listener that reloads a TransferReport's data through TransferReport.loadData each time
 * refresh is called.
 */
package unnamed;

import ro.ixsanix.stocks.gui.TransferReport;

public final class ReportRefreshTask implements RefreshListener {

	private TransferReport report;

	public ReportRefreshTask(TransferReport report) {
		this.report = report;
	}

	@Override
	public final void refresh() {
		TransferReport.loadData(this.report);
	}
}
