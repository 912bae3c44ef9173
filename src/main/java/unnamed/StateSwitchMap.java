/*
 * Gives each listed FisaState a fixed case number, from TEMPORAR as 1 through DELETED as 7, stored
 * at that constant's ordinal.
 */
package unnamed;

// ordinal lookup table used by switches over FisaState
public final class StateSwitchMap
{
  /**
   * The array is sized from values(), so any constant not assigned below keeps 0, which no case
   * number uses.
   */
  public static final int[] map = new int[FisaState.values().length];
  
  static {
    // Each assignment is guarded separately, so a constant missing at run time leaves only its own
    // slot at 0 and does not stop class initialization.
    try {
      StateSwitchMap.map[FisaState.TEMPORAR.ordinal()] = 1;
    }
    catch (NoSuchFieldError noSuchFieldError) {}
    try {
      StateSwitchMap.map[FisaState.PLATIT_AVANS.ordinal()] = 2;
    }
    catch (NoSuchFieldError noSuchFieldError2) {}
    try {
      StateSwitchMap.map[FisaState.CONTRACT_PRINTED.ordinal()] = 3;
    }
    catch (NoSuchFieldError noSuchFieldError3) {}
    try {
      StateSwitchMap.map[FisaState.DEPOZITATA.ordinal()] = 4;
    }
    catch (NoSuchFieldError noSuchFieldError4) {}
    try {
      StateSwitchMap.map[FisaState.PLATITA_INTEGRAL.ordinal()] = 5;
    }
    catch (NoSuchFieldError noSuchFieldError5) {}
    try {
      StateSwitchMap.map[FisaState.RESTITUIRE_PRINTED.ordinal()] = 6;
    }
    catch (NoSuchFieldError noSuchFieldError6) {}
    try {
      StateSwitchMap.map[FisaState.DELETED.ordinal()] = 7;
    }
    catch (NoSuchFieldError noSuchFieldError7) {}
  }
}
