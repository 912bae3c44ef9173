/*
 * Supplies AppInfo.appName as its text, the same value TitleProvider returns.
 */
package unnamed;

final class VersionProvider implements TextProvider {

    @Override
    public final String getTitle() {
        return AppInfo.appName;
    }
}
