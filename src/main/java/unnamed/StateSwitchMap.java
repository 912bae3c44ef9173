package unnamed;

// ordinal lookup table used by switches over FisaState
public final class StateSwitchMap
{
  /**
   * Maps each FisaState ordinal to a stable case number from 1 to 7. The array is sized from
   * values(), so every state has a slot, and unmapped states stay 0.
   */
  public static final int[] $SwitchMap$unnamed$FisaState = new int[FisaState.values().length];
  
  static {
    // Each entry is guarded separately, so a constant missing at run time leaves only its own slot
    // at 0.
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.TEMPORAR.ordinal()] = 1;
    }
    catch (NoSuchFieldError noSuchFieldError) {}
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.PLATIT_AVANS.ordinal()] = 2;
    }
    catch (NoSuchFieldError noSuchFieldError2) {}
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.CONTRACT_PRINTED.ordinal()] = 3;
    }
    catch (NoSuchFieldError noSuchFieldError3) {}
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.DEPOZITATA.ordinal()] = 4;
    }
    catch (NoSuchFieldError noSuchFieldError4) {}
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.PLATITA_INTEGRAL.ordinal()] = 5;
    }
    catch (NoSuchFieldError noSuchFieldError5) {}
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.RESTITUIRE_PRINTED.ordinal()] = 6;
    }
    catch (NoSuchFieldError noSuchFieldError6) {}
    try {
      StateSwitchMap.$SwitchMap$unnamed$FisaState[FisaState.DELETED.ordinal()] = 7;
    }
    catch (NoSuchFieldError noSuchFieldError7) {}
  }
}
