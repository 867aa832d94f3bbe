/*
 * Restarts the background refresh services after data of one kind changes, so open views reload.
 * restartService first restarts the one TorleRelController service that matches the enum value,
 * and only if that controller reports it is showing. Whatever the value, it then restarts the
 * services of both weekly overview controllers under the same showing check. Service.restart
 * cancels a run in progress before starting again, so calling this often does not stack runs.
 */
package torlerel;

import kalendar.CalendarController;

import zastitanaradu.GlavniPanelController;

public class ServiceRestart {

    public enum RService {
        /**
         * Each value maps to one service getter on TorleRelController.
         */
        djelatnik, pelsario, objekti, fro, sjednica, mjerni_uredjaj, vatrogasni_aparat
    }

    /**
     * Each case uses the same guard: the monitoring tab exists or the controller instance is set,
     * and the controller must also report isIsShowing as true before its service restarts. Only
     * the getter called differs, for example djelatnik restarts getDservice and vatrogasni_aparat
     * restarts getVaservice.
     */
    public static void restartService(RService rs) {

        switch (rs) {
            case djelatnik:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getDservice().restart();
                    }
                }
                break;
            case pelsario:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getSservice().restart();
                    }
                }
                break;
            case sjednica:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getSoservice().restart();
                    }
                }
                break;

            case objekti:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getOservice().restart();
                    }
                }
                break;

            case fro:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getFservice().restart();
                    }
                }
                break;

            case mjerni_uredjaj:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getMiservice().restart();
                    }
                }
                break;
            case vatrogasni_aparat:
                if ((GlavniPanelController.getInstance().getTabById("Nadzor isteka periodika") != null)
                        || (TorleRelController.getInstance() != null)) {
                    if (TorleRelController.getInstance().isIsShowing()) {
                        TorleRelController.getInstance().getVaservice().restart();
                    }
                }
                break;

        }
        //Restart Tjednog pregleda
        if ((GlavniPanelController.getInstance().getTabById("Tjedni pregled stari") != null)
                || (TjedniPregledController.getInstance() != null)) {
            if (TjedniPregledController.getInstance().isIsShowing()) {
                TjedniPregledController.getInstance().getTpservice().restart();
            }
        }

        if ((GlavniPanelController.getInstance().getTabById("Tjedni pregled") != null)
                || (CalendarController.getInstance() != null)) {
            if (CalendarController.getInstance().isIsShowing()) {
                CalendarController.getInstance().getTpservice().restart();
            }
        }

    }
}
