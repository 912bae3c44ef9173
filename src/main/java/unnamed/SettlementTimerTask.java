/*
 * Timer task that returns at once unless its owner is enabled. For each budget trigger key it
 * syncs customers, then reads that key's last settlement date from a file in the temp directory.
 * It posts the settlement events once the configured number of minutes has passed since that date,
 * or right away when no date is stored. The file is rewritten only when every event was sent, so a
 * partial failure is retried on a later tick.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.TimerTask;

import ro.ixsanix.restaurant.modules.devertopcustomersync.BudgetEventTriggerConfig;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

final class SettlementTimerTask extends TimerTask {
  private DeverTopCustomerSync owner;

  SettlementTimerTask(DeverTopCustomerSync owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (!owner.enabled) {
      return;
    }
    Map<String, BudgetEventTriggerConfig> budgetEventTriggers = this.owner.customerSyncConfigs.getBudgetEventTriggers();
    for (String tippkey : budgetEventTriggers.keySet()) {
      DeverTopCustomerSync.syncCustomers(this.owner, tippkey);
      // Each key has its own file, so keys are scheduled independently.
      String lastSettlementPath = FileUtils.getTempDir() + File.separator + "devertop_last_budget_settlement__" + tippkey + ".json";
      // Null when no settlement is on record yet (or if exit returned). A null date makes the
      // settlement run right away.
      Date lastSettlementDate = this.owner.readLastSettlementDate(lastSettlementPath);
      BudgetEventTriggerConfig budgetEventTriggerConfig =
          this.owner.customerSyncConfigs.getBudgetEventTriggers().get(tippkey);
      Date nextExecutionTime = new Date();
      Date lastExecute = null;
      if (lastSettlementDate != null) {
        nextExecutionTime =
            DateUtils.addMinutes(lastSettlementDate, budgetEventTriggerConfig.getMinutesBetweenExecutions().intValue());
        lastExecute = lastSettlementDate;
      }
      if (!nextExecutionTime.after(new Date())) {
        Logger.logDebug(DeverTopCustomerSync.class, "Executing settlement . NextExecutionTime : " + nextExecutionTime
            + " lastExecuted " + lastExecute);
        if (DeverTopCustomerSync.settleBudgetEvents(this.owner, tippkey, budgetEventTriggerConfig)) {
          try {
            // The due time is stored, not the actual run time, so the schedule stays anchored. For
            // example, last 10:00 with a 60-minute interval is due at 11:00; a run at 11:03 stores
            // 11:00, making the next run due at 12:00.
            FileUtils.writeTextToFile(lastSettlementPath, AppInfo.toJson(nextExecutionTime,
                this.owner.customerSyncConfigs.getGsonDateFormat()));
          } catch (IOException e) {
            e.printStackTrace();
          } 
        }
      } else {
        Logger.logDebug(DeverTopCustomerSync.class, "Skip settlement . NextExecutionTime : " + nextExecutionTime
            + " lastExecuted " + lastExecute);
      } 
    } 
  }
}
