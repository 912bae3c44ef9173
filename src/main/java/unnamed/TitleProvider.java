/*
 * Supplies the application name, AppInfo.appName, as the title text.
 */
package unnamed;

final class TitleProvider implements TextProvider {

    @Override
    public final String getTitle() {
        return AppInfo.appName;
    }
}
