/*
 * Writes the report into one sheet, named by the title or "Raport" if there is none. The title
 * goes in row 0, then the criteria sorted by key, the sheet writer's own header rows, the column
 * names and the data rows. The workbook is closed even when writing fails.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/** Writes report rows to an .xls file: title, criteria, column names, then one line per row. */
public final class ExcelExporter {
	private ExcelExporter() {
	}

	public static void export(File file, Vector rows, ExportableSheet sheetWriter, Hashtable criteria)
			throws IOException, WriteException {
		WritableWorkbook workbook = Workbook.createWorkbook(file);
		try {
			String title = sheetWriter.getTitle();
			WritableSheet sheet = workbook.createSheet(title == null ? "Raport" : title, 0);
			int row = 0;
			sheet.addCell(new Label(0, row++, title));
			if (criteria != null) {
				Vector keys = new Vector(criteria.keySet());
				// Sorting needs keys that compare with each other, such as all Strings. Otherwise
				// it throws ClassCastException.
				Collections.sort(keys);
				for (Object key : keys)
					sheet.addCell(new Label(0, row++, key + ": " + criteria.get(key)));
			}
			row += sheetWriter.getHeaderRows(sheet);
			String[] names = sheetWriter.getColumnNames();
			for (int c = 0; c < names.length; c++)
				sheet.addCell(new Label(c, row, names[c]));
			row++;
			int first = row;
			for (Object r : rows)
				sheetWriter.writeRow(r, sheet, row++);
			// Suppose there are 2 criteria, 1 header row and 3 data rows. The names land in row 4,
			// the data in rows 5 to 7, and the call is mergeCells(sheet, 0, 5, 7). With no rows,
			// the last row is first - 1.
			sheetWriter.mergeCells(sheet, 0, first, row - 1);
			workbook.write();
		} finally {
			workbook.close();
		}
	}
}
