package seriesinfo;

/** What the series-info screen offers its view model. */
public interface SeriesInfoHost {
}
